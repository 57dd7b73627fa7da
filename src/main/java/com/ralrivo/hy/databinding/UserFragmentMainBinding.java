/*
 * Exposes typed references to the 26 views of the user_fragment_main layout, which a concrete
 * subclass casts from the inflated layout and assigns once through the protected constructor.
 * Besides plain layouts, images and TextViews, the fields include two RecyclerViews, a Toolbar, a
 * SmartRefreshLayout, a CircleImageView and the app's ObservableScrollView. Overloads without a
 * component add DataBindingUtil's default component and forward to deprecated overloads. Those
 * pass the fixed layout id to ViewDataBinding's inflateInternal or bind.
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrivo.hy.R;
import com.ralrivo.hy.base.widgets.ObservableScrollView;

public abstract class UserFragmentMainBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clData;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clFriends;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clHeader;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    /**
     * Typed as the CircleImageView library class rather than a plain ImageView.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatar;
    @NonNull
    public final ImageView ivMsg;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final LinearLayout llData;
    @NonNull
    public final LinearLayout llHeader;
    @NonNull
    public final LinearLayout llNoFriends;
    @NonNull
    public final LinearLayout llSteamFriends;
    @NonNull
    public final LinearLayout llSteamToBind;
    @NonNull
    public final TextView rtvMsgTip;
    @NonNull
    public final RecyclerView rvData;
    @NonNull
    public final RecyclerView rvFriends;
    /**
     * Typed as SmartRefreshLayout, so callers reach its refresh API without casting.
     */
    @NonNull
    public final SmartRefreshLayout srl;
    /**
     * Typed as the app's own ObservableScrollView rather than the platform ScrollView.
     */
    @NonNull
    public final ObservableScrollView sv;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final TextView tvData;
    @NonNull
    public final TextView tvFriends;
    @NonNull
    public final TextView tvFriendsAll;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvNoFriends;
    @NonNull
    public final TextView tvStatusErrorContent;
    @NonNull
    public final TextView tvSteamToBind;
    @NonNull
    public final TextView tvTitle;

    /**
     * The 26 views follow _localFieldCount in alphabetical field order. A subclass must pass them
     * in exactly this order, since many share a type and a swap would compile but bind the wrong
     * view.
     */
    protected UserFragmentMainBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clData
        , androidx.constraintlayout.widget.ConstraintLayout clFriends
        , androidx.constraintlayout.widget.ConstraintLayout clHeader
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , de.hdodenhof.circleimageview.CircleImageView ivAvatar
        , ImageView ivMsg
        , ImageView ivSetting
        , LinearLayout llData
        , LinearLayout llHeader
        , LinearLayout llNoFriends
        , LinearLayout llSteamFriends
        , LinearLayout llSteamToBind
        , TextView rtvMsgTip
        , RecyclerView rvData
        , RecyclerView rvFriends
        , SmartRefreshLayout srl
        , ObservableScrollView sv
        , androidx.appcompat.widget.Toolbar toolbar
        , TextView tvData
        , TextView tvFriends
        , TextView tvFriendsAll
        , TextView tvNickname
        , TextView tvNoFriends
        , TextView tvStatusErrorContent
        , TextView tvSteamToBind
        , TextView tvTitle
    ) {
        // The superclass constructor runs before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.clData = clData;
        this.clFriends = clFriends;
        this.clHeader = clHeader;
        this.constraintLayout = constraintLayout;
        this.ivAvatar = ivAvatar;
        this.ivMsg = ivMsg;
        this.ivSetting = ivSetting;
        this.llData = llData;
        this.llHeader = llHeader;
        this.llNoFriends = llNoFriends;
        this.llSteamFriends = llSteamFriends;
        this.llSteamToBind = llSteamToBind;
        this.rtvMsgTip = rtvMsgTip;
        this.rvData = rvData;
        this.rvFriends = rvFriends;
        this.srl = srl;
        this.sv = sv;
        this.toolbar = toolbar;
        this.tvData = tvData;
        this.tvFriends = tvFriends;
        this.tvFriendsAll = tvFriendsAll;
        this.tvNickname = tvNickname;
        this.tvNoFriends = tvNoFriends;
        this.tvStatusErrorContent = tvStatusErrorContent;
        this.tvSteamToBind = tvSteamToBind;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static UserFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root is used only
        // for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UserFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here, so every inflate overload yields the same layout.
        return ViewDataBinding.<UserFragmentMainBinding>inflateInternal(inflater, R.layout.user_fragment_main, root, attachToRoot, component);
    }

    @NonNull
    public static UserFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UserFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root element's layout attributes from XML are not applied, and
        // the caller must attach the view.
        return ViewDataBinding.<UserFragmentMainBinding>inflateInternal(inflater, R.layout.user_fragment_main, null, false, component);
    }

    public static UserFragmentMainBinding bind(@NonNull View view) {
        // Fills in the default component the same way the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserFragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from user_fragment_main.
        return (UserFragmentMainBinding)bind(component, view, R.layout.user_fragment_main);
    }
}
