/*
 * Shows a full-screen share panel; a button tap dismisses it, requires a logged-in LoginManager
 * state, then routes by mode. The content constructors clear directMode, so taps reach shareVia,
 * which maps the button id to a SHARE_MEDIA platform and channel tag and starts a ShareAction
 * whose payload depends on contentType. The direct-mode constructor stores no content, so its taps
 * only prepare the progress dialog and, for actionType 1 or 3, call setResultCallback. Every
 * ShareAction reports to shareListener, which releases the shared loadingDialog and shows a toast.
 * initViews reads layoutStyle, so constructors assign it first.
 */
package com.cynelin.android.component.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cynelin.android.R;
import com.cynelin.android.callback.Converter2;
import com.cynelin.android.exception.ErrorHandler;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.util.LoginManager;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.dialog.ShareProgressDialog;
import com.cynelin.lib.framework.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享弹窗模块.
 */
public class SharePopup
        extends PopupWindow
        implements View.OnClickListener, ErrorHandler {

    /**
     * Fallback for a missing description, and the text passed to ToastUtils.show on a logged-out
     * tap and in onError(Throwable).
     */
    private static final String emptyText  = "";

    /**
     * 分享链接前缀。
     */
    private String urlPrefix;

    /**
     * 获取微信的分享状态，如果分享成功，置为true.
     */
    private boolean weixinShared = false;
    private int shareMode = 0;

    private BaseActivity activity;

    private View shareLayout ;
    private RelativeLayout qqZoneLayout;
    private RelativeLayout wxFriendLayout;
    private RelativeLayout sinaLayout;
    private LinearLayout bottomLayout;
    private View emptyView;
    private ImageView sinaButton;
    private ImageView qqFriendButton;
    private ImageView qqZoneButton;
    private ImageView wxCircleButton;
    private ImageView wxFriendButton;
    private FrameLayout otherArea;

    /**
     * Read only by onClick's direct-mode branch, where values 1 and 3 make a tap call
     * setResultCallback; the content constructors store it but shareVia does not read it.
     */
    private int actionType;
    /**
     * Channel tags appended after the from_ marker in shared links, one per button, so the link
     * records which platform button produced it; see shareVia.
     */
    private final String channelQzone = "qzone";
    private final String channelQqFriends = "qqfriends";
    private final String channelWeixinFriends = "wechatfriends";
    private final String channelWeixinCircle = "wechatcircle";
    private final String channelWeibo = "weibo";

    private String title;
    private String description;
    private String imageUrl;

    /**
     * Any value other than 0, 1 or 2 makes shareVia match no branch, so a tap shares nothing.
     */
    private int contentType= 0; // 0:url; 1:pic; 2:text

    /**
     * 获取登录状态。
     */
    private LoginManager.State loginState ;

    private String extra;
    private String extraText1;
    private String extraText2;
    private String extraText3;

    /**
     * Stays null when imageUrl is empty or the literal text "undefined"; it is then handed as-is
     * to setThumb, withExtra and withMedia.
     */
    private UMImage thumbnail;
    /**
     * Created lazily on a share tap when null; dismiss() and shareListener's onResult, onError and
     * onCancel cancel it and reset the field, so the next tap builds a fresh instance.
     */
    private ShareProgressDialog loadingDialog;

    /**
     * 0 or any unlisted value shows every share target; 1 to 4 hide groups of buttons in
     * initViews, and 4 also turns the sina button into a second QQ-friend button. The direct-mode
     * constructor leaves it at 0.
     */
    private int layoutStyle = 0;

    /**
     * 区分两个构造函数
     */
    private boolean directMode = false;

    private String shareTarget;

    /**
     * Direct mode: title, description, image and link prefix stay unset and directMode is true, so
     * onClick never calls shareVia; layoutStyle keeps its default 0, giving the full button set.
     */
    public SharePopup(BaseActivity activity, String shareTarget, int actionType) {
        super(activity);
        this.activity = activity;
        this.shareTarget = shareTarget;
        this.actionType = actionType;
        directMode = true;
        initViews(activity);
    }

    /**
     * Convenience overload with layoutStyle, actionType and contentType all 0: full button set and
     * web-link sharing.
     */
    public SharePopup(BaseActivity activity, String title, String description, String imageUrl,
                      String urlPrefix, String extra) {
        this(activity, title, description, imageUrl, urlPrefix, extra, 0, 0, 0);
    }

    /**
     * Like the overload above but with a chosen layoutStyle; actionType and contentType stay 0.
     */
    public SharePopup(BaseActivity activity, String title, String description, String imageUrl,
                      String urlPrefix, String extra, int layoutStyle) {
        this(activity, title, description, imageUrl, urlPrefix, extra, layoutStyle, 0, 0);
    }

    public SharePopup(BaseActivity activity,
                      String title,
                      String description,
                      String imageUrl,
                      String urlPrefix,
                      String extra,
                      int layoutStyle,
                      int actionType,
                      int contentType) {
        super(activity);
        this.activity = activity;
        // An empty title falls back to the app_name string and an empty description to emptyText,
        // so the sina branch of shareVia can call description.length() without a null description.
        this.title = TextUtils.isEmpty(title) ? CallUtils.getString(R.string.app_name) : title;
        this.description = TextUtils.isEmpty(description) ? emptyText : description;
        this.imageUrl = imageUrl;
        this.layoutStyle = layoutStyle;
        this.actionType = actionType;
        this.contentType = contentType;

        // Prepares the prefix so each share only appends a channel tag: one already holding a
        // query string gets "&from_", one without gets "?from_". Example: "a/b" becomes
        // "a/b?from_", and a QQ-zone share then builds "a/b?from_qzone&share=" plus the share
        // code; "a/b?x=1" becomes "a/b?x=1&from_". An empty prefix leaves urlPrefix unassigned.
        if (!TextUtils.isEmpty(urlPrefix)) {
            if (urlPrefix.contains("?")) {
                this.urlPrefix = urlPrefix + "&from_";
            } else {
                this.urlPrefix = urlPrefix + "?from_";
            }
        }

        // The thumbnail is built once here; every share tap reuses this same UMImage.
        if (!TextUtils.isEmpty(this.imageUrl) && !this.imageUrl.equals("undefined")) {
            thumbnail = new UMImage(activity, this.imageUrl);
        }

        this.extra = extra;

        // Content mode: onClick forwards button taps to shareVia.
        directMode = false;

        // Must run after layoutStyle is assigned, because initViews reads it to choose which
        // buttons to hide.
        initViews(activity);
    }

    /**
     * Inflates R.layout.custom, registers this popup as click listener on the five share buttons
     * and on other_fl, and sizes the window to fill the parent. A tap on other_fl also reaches
     * onClick, which dismisses the popup; its id matches no share case, though a logged-out user
     * still gets the toast.
     */
    private void initViews(Context context) {
        // Lets the full-screen window extend past the screen bounds instead of being clipped to
        // them.
        setClippingEnabled(false);
        View cusView = LayoutInflater.from(context).inflate(R.layout.custom, null);

        qqFriendButton = cusView.findViewById(R.id.btn_share_qqfriend);
        qqFriendButton.setOnClickListener(this);

        qqZoneButton = cusView.findViewById(R.id.btn_share_qqzone);
        qqZoneButton.setOnClickListener(this);

        wxCircleButton = cusView.findViewById(R.id.btn_share_wxcircle);
        wxCircleButton.setOnClickListener(this);

        wxFriendButton = cusView.findViewById(R.id.btn_share_wxfriend);
        wxFriendButton.setOnClickListener(this);

        sinaButton = cusView.findViewById(R.id.btn_share_sina);
        sinaButton.setOnClickListener(this);

        shareLayout = cusView.findViewById(R.id.share_ll);
        wxFriendLayout  = cusView.findViewById(R.id.share_wxfriend_rl);
        sinaLayout = cusView.findViewById(R.id.share_sina_rl);
        qqZoneLayout = cusView.findViewById(R.id.share_qqzone_rl);
        bottomLayout = cusView.findViewById(R.id.share_custon_bottom_ll);

        emptyView    = cusView.findViewById(R.id.share_custom_empty_view);
        otherArea    = cusView.findViewById(R.id.other_fl);
        otherArea.setOnClickListener(this);

        setContentView(cusView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with a non-null background drawable lets touches outside the content
        // and the Back key dismiss the popup.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);

        // Only the default branch sets views VISIBLE; styles 1 to 4 only hide views and show
        // emptyView, so anything they leave alone keeps the visibility from the layout XML. Style
        // 1 hides qqFriendButton, wxFriendButton, wxFriendLayout and the bottom row; 2 hides
        // qqFriendButton, wxFriendButton, sinaButton and the bottom row; 3 also hides
        // qqZoneButton.
        if (layoutStyle == 1) {
            qqFriendButton.setVisibility(View.GONE);
            wxFriendButton.setVisibility(View.GONE);
            wxFriendLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (layoutStyle == 2) {
            qqFriendButton.setVisibility(View.GONE);
            wxFriendButton.setVisibility(View.GONE);
            sinaButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (layoutStyle == 3) {
            qqFriendButton.setVisibility(View.GONE);
            wxFriendButton.setVisibility(View.GONE);
            sinaButton.setVisibility(View.GONE);
            qqZoneButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (layoutStyle == 4) {
            qqFriendButton.setVisibility(View.GONE);
            // Style 4 reuses the sina button as a QQ-friend button: it gets the QQ-friend icon
            // here, and shareVia re-routes its taps to the btn_share_qqfriend branch.
            sinaButton.setImageResource(R.drawable.share_qqfriend);
            bottomLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            qqFriendButton.setVisibility(View.VISIBLE);
            wxFriendButton.setVisibility(View.VISIBLE);
            wxFriendLayout.setVisibility(View.VISIBLE);
            sinaLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Also cancels and forgets the progress dialog so it cannot outlive the popup; onClick calls
     * this before starting any share, so a dialog from an earlier tap is released first.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Login state is read fresh on every tap. The popup is dismissed before the login check, so it
     * closes even when the user is logged out and nothing is shared.
     */
    @Override
    public void onClick(View v) {
        loginState = LoginManager.getState();

        dismiss();

        if (!loginState.isLoggedIn()) {
            ToastUtils.show(
                    emptyText,
                    false);
            return;
        }

        // 两个构造函数的区别
        if (!directMode) {
            shareVia(v);
        } else {
            // Direct mode: each of the five buttons does the same two steps, creating the progress
            // dialog if absent and, when actionType is 1 or 3, calling setResultCallback with a
            // converter that returns null; no ShareAction is started here. Any other id, including
            // other_fl, does nothing.
            switch (v.getId()) {
                case R.id.btn_share_qqfriend:
                    // Only the btn_share_qqfriend branches use this literal wait message; the
                    // other buttons use R.string.init_mm.
                    if (loadingDialog == null) {
                        loadingDialog = new ShareProgressDialog(activity,
                                "获取数据中，请稍后...", false, true);
                    }
                    switch (actionType) {
                        case 1:
                        case 3:
                            setResultCallback(new Converter2() {
                                @Override
                                public Object convert(@NonNull Object data) {
                                    return null;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.btn_share_qqzone:
                    if (loadingDialog == null) {
                        loadingDialog = new ShareProgressDialog(activity,
                                activity.getString(R.string.init_mm), false, true);
                    }
                    switch (actionType) {
                        case 1:
                        case 3:
                            setResultCallback(new Converter2() {
                                @Override
                                public Object convert(@NonNull Object data) {
                                    return null;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.btn_share_sina:
                    if (loadingDialog == null) {
                        loadingDialog = new ShareProgressDialog(activity,
                                activity.getString(R.string.init_mm), false, true);
                    }
                    switch (actionType) {
                        case 1:
                        case 3:
                            setResultCallback(new Converter2() {
                                @Override
                                public Object convert(@NonNull Object data) {
                                    return null;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.btn_share_wxcircle:
                    if (loadingDialog == null) {
                        loadingDialog = new ShareProgressDialog(activity,
                                activity.getString(R.string.init_mm), false, true);
                    }
                    switch (actionType) {
                        case 1:
                        case 3:
                            setResultCallback(new Converter2() {
                                @Override
                                public Object convert(@NonNull Object data) {
                                    return null;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.btn_share_wxfriend:
                    if (loadingDialog == null) {
                        loadingDialog = new ShareProgressDialog(activity,
                                activity.getString(R.string.init_mm), false, true);
                    }
                    switch (actionType) {
                        case 1:
                        case 3:
                            setResultCallback(new Converter2() {
                                @Override
                                public Object convert(@NonNull Object data) {
                                    return null;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hands the thumbnail through as given; each web-link share passes its result to withExtra.
     */
    private UMImage prepareImage(UMImage image) {
        return image;
    }

    /**
     * Maps the tapped button id to a SHARE_MEDIA platform and channel tag, then picks the payload
     * by contentType: 0 wraps urlPrefix + tag + "&share=" + CallUtils.getShareCode() in a UMWeb
     * with title, thumbnail and description; 1 sends the thumbnail as media with the description
     * as text; 2 sends the description only. Every ShareAction uses shareListener, and each branch
     * first creates the progress dialog if absent.
     */
    private void shareVia(View v) {
        switch (v.getId()) {
            case R.id.btn_share_qqfriend:
                if (loadingDialog == null) {
                    loadingDialog = new ShareProgressDialog(activity,
                            "获取数据中，请稍后...", false, true);
                }
                if (contentType == 0) {
                    // Example: with urlPrefix "a/b?from_", this gives "a/b?from_qqfriends&share="
                    // followed by whatever CallUtils.getShareCode() returns. The other buttons
                    // differ only in the tag.
                    final String shareUrl = urlPrefix + channelQqFriends + "&share=" + CallUtils.getShareCode();
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(title);//标题
                    web.setThumb(thumbnail);  //缩略图
                    web.setDescription(description);//描述

                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .withText(description)
                            .withExtra(prepareImage(thumbnail))
                            .withMedia(web).share();
                } else if (contentType == 1) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .withText(description)
                            .withMedia(thumbnail).share();
                }
                else if (contentType == 2) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .withText(description).share();
                }
                break;
            case R.id.btn_share_qqzone:
                if (loadingDialog == null) {
                    loadingDialog = new ShareProgressDialog(activity,
                            activity.getString(R.string.init_mm), false, true);
                }
                if (contentType == 0) {
                    final String shareUrl = urlPrefix + channelQzone + "&share=" + CallUtils.getShareCode();
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(title);//标题
                    web.setThumb(thumbnail);  //缩略图
                    web.setDescription(description);//描述

                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(shareListener)
                            .withText(description)
                            .withExtra(prepareImage(thumbnail))
                            .withMedia(web).share();
                } else if (contentType == 1) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(shareListener)
                            .withText(description)
                            .withMedia(thumbnail).share();
                }
                else if (contentType == 2) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(shareListener)
                            .withText(description).share();
                }
                break;
            case R.id.btn_share_sina:
                // Layout style 4 shows this button as QQ friend, so its id is rewritten to
                // btn_share_qqfriend and shareVia re-enters that branch; the return keeps the sina
                // branch from also running. setId changes the view itself, so later taps on it
                // match the QQ-friend case directly.
                if (layoutStyle == 4) {
                    v.setId(R.id.btn_share_qqfriend);
                    shareVia(v);
                    return;
                }

                if (loadingDialog == null) {
                    loadingDialog = new ShareProgressDialog(activity,
                            activity.getString(R.string.init_mm), false, true);
                }
                // When the SINA client is not installed, descriptions longer than 100 characters
                // are cut: a 150-character text becomes its first 100 characters plus "...", 103
                // in all. The field itself is overwritten, so later shares from this popup, on any
                // platform, use the shortened text.
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA)) {
                    if (description.length() > 100) {
                        description = description.substring(0, 100) + "...";
                    }
                }
                if (contentType == 0) {
                    final String shareUrl = urlPrefix + channelWeibo + "&share=" + CallUtils.getShareCode();
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(title);//标题
                    web.setThumb(thumbnail);  //缩略图
                    web.setDescription(description);//描述

                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .withText(description)
                            .withExtra(prepareImage(thumbnail))
                            .withMedia(web).share();
                } else if (contentType == 1) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .withText(description)
                            .withMedia(thumbnail).share();
                }
                else if (contentType == 2) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .withText(description).share();
                }
                break;
            case R.id.btn_share_wxfriend:
                if (loadingDialog == null) {
                    loadingDialog = new ShareProgressDialog(activity,
                            activity.getString(R.string.init_mm), false, true);
                }
                if (contentType == 0) {
                    final String shareUrl = urlPrefix + channelWeixinFriends + "&share=" + CallUtils.getShareCode();
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(title);//标题
                    web.setThumb(thumbnail);  //缩略图
                    web.setDescription(description);//描述

                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .withText(description)
                            .withExtra(prepareImage(thumbnail))
                            .withMedia(web).share();
                } else if (contentType == 1) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .withText(description)
                            .withMedia(thumbnail).share();
                }
                else if (contentType == 2) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .withText(description).share();
                }
                break;
            // Successes from this branch, like WEIXIN ones, are counted under weixinShared in
            // shareListener.
            case R.id.btn_share_wxcircle:
                if (loadingDialog == null) {
                    loadingDialog = new ShareProgressDialog(activity,
                            activity.getString(R.string.init_mm), false, true);
                }
                if (contentType == 0) {
                    final String shareUrl = urlPrefix + channelWeixinCircle + "&share=" + CallUtils.getShareCode();
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(title);//标题
                    web.setThumb(thumbnail);  //缩略图
                    web.setDescription(description);//描述

                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .withText(description)
                            .withExtra(prepareImage(thumbnail))
                            .withMedia(web).share();
                } else if (contentType == 1) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .withText(description)
                            .withMedia(thumbnail).share();
                }
                else if (contentType == 2) {
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .withText(description).share();
                }
                break;
            default:
                break;
        }
    }

    void setResultCallback(Converter2 callback) {

    }

    private void onShareDone() {
        // 三方分享成功回调函数
    }

    /**
     * Shared by every ShareAction in shareVia. All three outcome callbacks cancel and clear
     * loadingDialog and show a toast; only onResult calls onShareDone.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog = null;
            }

            ToastUtils.showRes(
                    R.string.share_succeed,
                    false);

            if (platform == SHARE_MEDIA.WEIXIN
                    || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {

                // weixinShared is never reset, so WEIXIN and WEIXIN_CIRCLE successes together
                // trigger onShareDone only once per popup: a WEIXIN share followed by a
                // WEIXIN_CIRCLE share calls it once, while two QQ shares call it twice.
                if (!weixinShared) {
                    weixinShared = true;
                    onShareDone();
                }
            }
            else {
                onShareDone();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showRes(
                    R.string.share_failure,
                    false);

            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog = null;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showRes(
                    R.string.share_cancel,
                    false);

            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog = null;
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * ErrorHandler callback: cancels any progress dialog, leaving the field set, then shows a
     * toast with emptyText.
     */
    @Override
    public void onError(Throwable error) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }

        ToastUtils.show(
                emptyText,
                false);
    }
}
