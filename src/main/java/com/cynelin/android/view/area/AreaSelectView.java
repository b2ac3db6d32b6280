/*
 * Lets the user pick a region one level at a time (province, then city, then county), keeping the
 * choice in the code field, whose length of 0, 2, 4, 6 or 9 characters getLevelByCode turns into a
 * listing level. Tapping a list row writes its name into the text view whose tag equals the row's
 * level and makes the row's code current. It then calls getData, which lists that code's children
 * from the static cache or the server and clears the texts below. Tapping a level's text cuts the
 * code back to that depth and lists again. Confirm and cancel report through OnAreaSelectListener,
 * which must be set before either is tapped.
 */
package com.cynelin.android.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.google.gson.Gson;
import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.AreaListData;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.area.adapter.AreaAdapter;
import com.cynelin.android.vo.AreaBean;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.net.callback.ResponseCallback;
import com.cynelin.lib.framework.net.request.RequestBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择
 */
public class AreaSelectView extends LinearLayout {

    TextView provinceTv;
    TextView cityTv;
    TextView countryTv;
    AreaAdapter adapter;
    private ListView listView;
    private boolean needThreeLevel = false;

    private OnAreaSelectListener listener;

    public void setOnAreaListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the picker's outcome. On confirm, onAreaSelected gets the three texts and the
     * current code, and onDismiss follows. Cancel calls onCancel after the selection is cleared.
     * The blank area and the close icon call only onDismiss.
     */
    public interface OnAreaSelectListener {

        void onAreaSelectedWithCodes(String areaStr, String id, String parentId, String areaCode, String parenAreaCode, String parentParentAreaCode);

        void onAreaSelected(String provinceTx, String cityTx, String countryTx, String codeStr);

        void onDismiss();

        void onClear();

        void onReset();

        void onCancel();

    }

    public AreaSelectView(Context context) {
        this(context, null);
    }

    public AreaSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.area_view, this);
        provinceTv = findViewById(R.id.province_tv);
        cityTv = findViewById(R.id.city_tv);
        countryTv = findViewById(R.id.country_tv);

        listView = findViewById(R.id.listview);
        adapter = new AreaAdapter(context);
        listView.setAdapter(adapter);
        // Replacing the static map here drops the lists cached by any earlier instance.
        areaCache = new HashMap<>();

        // Taps on the blank area only dismiss, and only when a listener is set.
        findViewById(R.id.null_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDismiss();
            }
        });

        findViewById(R.id.close_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }

            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the texts and the code and lists the provinces again before reporting, so
                // the view starts over at the province list.
                clearSelection();
                listener.onCancel();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With needThreeLevel set, a code shorter than 6 characters has no county yet, so
                // a toast is shown and the view stays open. Otherwise the three texts and the code
                // are reported and the view asks to be dismissed.
                if (needThreeLevel && code.length() < 6) {
                    ToastUtils.show("请选择省市县三级行政区划",false);
                } else {
                    listener.onAreaSelected(provinceTv.getText().toString(),
                            cityTv.getText().toString(),
                            countryTv.getText().toString(),
                            code);
                    listener.onDismiss();
                }
            }
        });

        provinceTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code lists the provinces, and level 1 leaves all three texts as they
                // are.
                code = "";
                getData();
            }
        });
        cityTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a chosen city. Keeping the first 4 characters drops any county from the
                // code and lists that code's children, which clears the county text; for example,
                // code 110101 becomes 1101.
                if (code.length() < 4) return;
                code = code.substring(0, 4);
                getData();
            }
        });
        countryTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a code of at least 6 characters. Keeping the first 6 drops any deeper part
                // and lists the county's children, which clears no text because the level is 4.
                if (code.length() < 6) return;
                code = code.substring(0, 6);
                getData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //getData将执行清理文本操作，提前文本记录
                AreaBean areaBean = adapter.getAreaBean(position);
                setTextByLevel(areaBean.getLevel(), areaBean.getName());
                code = areaBean.getCode();
                // Rows of level 3 or more end the descent: their code is kept, but nothing new is
                // listed.
                if (areaBean.getLevel() < 3)
                    getData();
            }
        });
        // Tags must be in place before any getViewLevel call, which unboxes them.
        setViewTags();
    }

    /**
     * Lists of children keyed by parent code. The map is static, so every instance sees the same
     * entries until a constructor replaces it.
     */
    private static Map<String, List<AreaBean>> areaCache;

    /**
     * Current selection. Empty means nothing is chosen, and the length decides which list getData
     * shows and which texts it clears.
     */
    private String code = "";

    /**
     * Lists the children of the current code, from the cache or from the server. The level is
     * taken before the request, so the reply applies the level the request was made for, and only
     * while the code still stands at that level: texts set since (as by restoreSelection) stay.
     */
    public void getData() {


        final int level = getLevelByCode();

        // An empty code asks for the top level, which is requested and cached under the parent
        // code "00".
        final String parentCode = code.equals("") ? "00" : code;

        if (areaCache.containsKey(parentCode)) {
            adapter.setAreas(areaCache.get(parentCode));
            setLevel(level);
        } else {

            Map<String, String> params = new HashMap<>();
            params.put("parentCode", parentCode);
            BaseApplication.helper.sendRequest(MyApp.app,
                    BaseApplication.helper.buildRequest(1,
                            "common/getNationListByParent", new Gson().toJson(params), AreaListData.class),
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(RequestBuilder response) throws IOException {
                            AreaListData areaListData = (AreaListData) response.getResult();
                            adapter.setAreas(areaListData.getData());
                            // Empty replies are not cached, so the same parent is requested again
                            // next time.
                            if (areaListData.getData().size() != 0) {
                                areaCache.put(parentCode, areaListData.getData());
                            }
                            if (level == getLevelByCode()) setLevel(level);
                        }

                        @Override
                        public void onFailure(RequestBuilder response) throws IOException {

                        }
                    }, false);


        }

    }

    /**
     * Tags 1, 2 and 3 are the levels that setLevel and setTextByLevel compare against.
     */
    public void setViewTags() {
        provinceTv.setTag(1);
        cityTv.setTag(2);
        countryTv.setTag(3);
    }

    /**
     * Clears every text whose tag is at or above level. Listing a province's children (level 2)
     * clears city and county, while a city's children (level 3) clear only the county. Level 1,
     * the province list, clears nothing.
     */
    public void setLevel(int level) {
        if (level == 1) return;
        if (getViewLevel(provinceTv) >= level) {
            provinceTv.setText("");
        }
        if (getViewLevel(cityTv) >= level) {
            cityTv.setText("");
        }
        if (getViewLevel(countryTv) >= level) {
            countryTv.setText("");
        }

    }

    /**
     * Writes text only into the view whose tag equals level; a level with no matching tag, such as
     * 4, changes nothing.
     */
    private void setTextByLevel(int level, String text) {
        if (getViewLevel(provinceTv) == level) {
            provinceTv.setText(text);
        }
        if (getViewLevel(cityTv) == level) {
            cityTv.setText(text);
        }
        if (getViewLevel(countryTv) == level) {
            countryTv.setText(text);
        }
    }

    /**
     * Maps code length to a listing level: "" gives 1, 2 characters give 2, 4 give 3, 6 give 4 and
     * 9 give 5. Any other length also gives 1, so setLevel then clears nothing.
     */
    public int getLevelByCode() {
        if (code.length() == 2) {
            return 2;
        }

        if (code.length() == 4) {
            return 3;
        }
        if (code.length() == 6) {
            return 4;
        }
        if (code.length() == 9) {
            return 5;
        }
        return 1;
    }

    /**
     * Unboxes the Integer tag set by setViewTags.
     */
    private int getViewLevel(TextView v) {
        return (int) v.getTag();
    }

    /**
     * Lists the siblings of areaCode from its parent, then keeps areaCode as the chosen code. For
     * example, a 6-character code lists the counties of its first 4 characters. A length other
     * than 2, 4, 6 or 9 needs at least 9 characters.
     */
    public void restoreSelection(String province, String city, String area, String provinceCode, String cityCode, String areaCode) {

        if (areaCode.length() == 2) {
            code = "";
        } else if (areaCode.length() == 4) {
            code = areaCode.substring(0, 2);
        } else if (areaCode.length() == 6) {
            code = areaCode.substring(0, 4);
        } else if (areaCode.length() == 9) {
            code = areaCode.substring(0, 6);
        } else {
            code = areaCode.substring(0, 9);
        }

        getData();
        code = areaCode;

        // Texts are set after getData so that a cached listing, which clears texts at once through
        // setLevel, cannot blank them.
        provinceTv.setText(province);
        cityTv.setText(city);
        countryTv.setText(area);
    }


    public boolean getNeedThreeLevel() {
        return needThreeLevel;
    }

    public void setNeedThreeLevel(boolean needThreeLevel) {
        this.needThreeLevel = needThreeLevel;
    }

    /**
     * Lists the provinces afresh; with level 1, getData leaves the emptied texts alone.
     */
    public void clearSelection() {
        provinceTv.setText("");
        cityTv.setText("");
        countryTv.setText("");
        this.code = "";
        getData();
    }

    private void setCode(String code) {
        // Blank codes become empty, so getLevelByCode and the substring calls always get a string.
        this.code = StringUtils.isBlank(code) ? "" : code;
    }

    private void setAreaNames(String province, String city, String area) {
        provinceTv.setText(StringUtils.isNotBlank(province) ? province : "");
        cityTv.setText(StringUtils.isNotBlank(city) ? city : "");
        countryTv.setText(StringUtils.isNotBlank(area) ? area : "");
    }

    /**
     * Names are set before getData, so setLevel may clear some of them again. With a 4-character
     * code the listing is at level 3, and the county text just written is emptied.
     */
    public void setArea(String provinceStr, String cityStr, String areaStr, String areaCode) {
        setAreaNames(provinceStr, cityStr, areaStr);
        setCode(areaCode);
        getData();
    }
}
