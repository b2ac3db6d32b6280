/*
 * A drop-down filter panel for the task list, made of a RecyclerView of TaskSortItem options from
 * TaskSortAdapter plus reset and confirm buttons. The menu bar drives it through handleSortClick.
 * That method uses provsClickType (the type whose options are showing) and sortClickType (the last
 * tapped type) to open the panel, switch its content or close it. Reset clears the adapter
 * selection and the matching field of the menu's TaskListParams. Confirm hands the selection to
 * the menu, closes the panel and applies the params. setImp and setSearchImp must be called before
 * either button is tapped, or the tap throws.
 */
package com.cynelin.android.view.taskcenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.params.TaskListParams;
import com.cynelin.android.ui.homepage.fragment.adapter.TaskSortAdapter;
import com.cynelin.android.view.taskcenter.sort.ParamsCallback;
import com.cynelin.android.view.taskcenter.sort.SortClickCallback;
import com.cynelin.android.view.taskcenter.sort.TaskListCallback;
import com.cynelin.android.vo.TaskSortItem;

public class TaskCenterSortLayout extends RelativeLayout implements SortClickCallback {

    private RecyclerView recyclerView;
    private RelativeLayout sortRoot;
    private LinearLayout sortContainer;
    private TextView resetButton;
    private TextView confirmButton;
    private View belowView;
    /**
     * The menu bar, which supplies the shared params and receives the confirmed item.
     */
    private TaskListCallback sortMenu;
    private ParamsCallback searchImp;

    private TaskSortAdapter sortAdapter = null;
    /**
     * The type whose options are showing; it returns to TYPE_NONE only when the exit animation
     * ends.
     */
    private int provsClickType = TaskSortItem.TYPE_NONE;
    /**
     * The type of the most recent interval tap; reset and the menu's null selection both act on
     * it.
     */
    private int sortClickType = TaskSortItem.TYPE_NONE;

    public TaskCenterSortLayout(Context context) {
        // This constructor inflates nothing, so every view field and sortAdapter stay null; only
        // the attribute constructor gives a working panel.
        super(context);
    }

    public TaskCenterSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children become children of this layout and the
        // lookups run against them.
        View v = inflater.inflate(R.layout.include_task_center_sort, this, true);

        bindViews(v);

        bindClickListeners();

        // setupRecycler uses recyclerView, belowView and sortRoot, so bindViews must run before
        // it.
        setupRecycler();
    }

    public void setImp(TaskListCallback sortMenu) {
        this.sortMenu = sortMenu;
    }

    public void setSearchImp(ParamsCallback searchImp) {
        this.searchImp = searchImp;
    }

    @Override
    public int getSortClickType() {
        return sortClickType;
    }

    public void setSortClickType(int sortType) {
        this.sortClickType = sortType;
    }

    public int getProvsClickType() {
        return provsClickType;
    }

    public void setProvsClickType(int sortType) {
        this.provsClickType = sortType;
    }

    public boolean isProvsNone() {
        return TaskSortItem.TYPE_NONE == getProvsClickType();
    }

    public boolean isProvsFirst() {
        return TaskSortItem.TYPE_TASK_TYPE == getProvsClickType();
    }

    public boolean isProvsSecond() {
        return TaskSortItem.TYPE_CAR_TYPE == getProvsClickType();
    }

    public boolean isProvsThird() {
        return TaskSortItem.TYPE_PRICE == getProvsClickType();
    }

    public boolean isProvsFourth() {
        return TaskSortItem.TYPE_WEIGHT == getProvsClickType();
    }

    public boolean isProvsType(int sortType) {
        return getProvsClickType() == sortType;
    }

    public TaskSortAdapter getTaskSortAdapter() {
        return sortAdapter;
    }

    private void bindClickListeners() {
        resetButton.setOnClickListener(v -> onResetClicked(v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
    }

    private void onResetClicked(View v) {
        if (sortMenu == null) {
            throw new RuntimeException("sort menu must be not null ...");
        }

        TaskSortAdapter adapter = getTaskSortAdapter();

        if (adapter != null) {
            adapter.clearSelection();
        }

        // This mutates the menu's params object in place. A sortClickType outside the four cases,
        // such as TYPE_NONE, clears nothing, and reset neither closes the panel nor runs a search.
        TaskListParams params = sortMenu.getParams();

        switch (getSortClickType()) {
            case TaskSortItem.TYPE_TASK_TYPE:
                params.setTaskType(null);
                break;
            case TaskSortItem.TYPE_CAR_TYPE:
                params.setTruckType(null);
                break;
            case TaskSortItem.TYPE_PRICE:
                params.setPriceRange(null);
                break;
            case TaskSortItem.TYPE_WEIGHT:
                params.setWeightRange(null);
                break;
        }
    }

    private void onConfirmClicked(View v) {
        if (sortMenu == null) {
            throw new RuntimeException("sort menu must be not null ...");
        }

        if (searchImp == null) {
            throw new RuntimeException("searchImp must be not null ...");
        }

        // refresh unchecks the menu's interval boxes and whitens their frames before the selected
        // item's label is written.
        sortMenu.refresh();

        TaskSortAdapter adapter = getTaskSortAdapter();

        if (adapter != null) {
            // When this is null, the menu's selectItem restores the default caption for
            // sortClickType.
            TaskSortItem sortItem = adapter.getSelected();
            sortMenu.selectItem(sortItem);
            // The search is applied while the exit animation is still running.
            hideSortPanel();
            searchImp.applyParams(sortMenu.getParams());
        }
    }

    private void setupRecycler() {
        sortAdapter = new TaskSortAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sortAdapter);
        // The panel starts hidden until the first handleSortClick opens it.
        hideViews();
    }

    private void hideViews() {
        belowView.setVisibility(GONE);
        sortRoot.setVisibility(GONE);
    }

    private void bindViews(View v) {
        sortRoot = v.findViewById(R.id.top_root);
        recyclerView = v.findViewById(R.id.sort_recycleview);
        sortContainer = v.findViewById(R.id.ll_sort_recycleview);
        belowView = v.findViewById(R.id.below);
        resetButton = v.findViewById(R.id.tv_reset);
        confirmButton = v.findViewById(R.id.tv_ok);
    }

    public void showSortPanel() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ranking_top_enter);
        // The root appears at once, while belowView waits for the enter animation to finish.
        sortRoot.setVisibility(VISIBLE);
        sortContainer.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                belowView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void hideSortPanel() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ranking_top_exit);
        sortContainer.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // belowView goes at the start of the exit animation and the root only at its end,
                // so the container visibly slides out first.
                belowView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sortRoot.setVisibility(View.GONE);
                // Clearing provsClickType makes the next tap a fresh open;
                // appConfig.resetSortState receives the type that was tapped last.
                provsClickType = TaskSortItem.TYPE_NONE;
                MyApp.getInstance().appConfig.resetSortState(sortClickType);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void handleSortClick(int sortType, TaskSortItem sortItem, Runnable selectInterval) {
        // Example: with the panel closed, tapping price finds provs at TYPE_NONE, so the box is
        // selected, selectOption loads the price options, the panel opens and provs becomes
        // TYPE_PRICE. Tapping weight next differs from provs and is not none, so
        // selectOptionOrClear swaps the content in place and provs becomes TYPE_WEIGHT. Tapping
        // weight again matches provs, so the panel closes and selectInterval is not run.
        setSortClickType(sortType);

        if (isProvsType(sortType)) {
            hideSortPanel();
        } else {
            selectInterval.run();

            if (isProvsNone()) {
                // sortAdapter is set only in setupRecycler, so this path needs the attribute
                // constructor.
                getTaskSortAdapter().selectOption(MyApp.getInstance().appConfig.getTaskSortCelByType(sortType), sortItem); //追加数据
                showSortPanel();
            } else {
                getTaskSortAdapter().selectOptionOrClear(MyApp.getInstance().appConfig.getTaskSortCelByType(sortType), sortItem);   //重新刷新数据
            }

            setProvsClickType(sortType);
        }
    }
}
