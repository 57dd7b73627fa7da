/*
 * Exposes typed references to nine views of one item in the tournament_recycle_item_team layout,
 * including the clItem container and a RoundedImageView poster. A concrete subclass sets all the
 * final fields once through the protected constructor. The inflate and bind overloads without a
 * component add DataBindingUtil's default component and forward to the deprecated overloads. Those
 * overloads pass the fixed layout id to ViewDataBinding's inflateInternal or bind, so every entry
 * point produces or finds a binding of this one layout.
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrivo.hy.R;

public abstract class TournamentRecycleItemTeamBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clItem;
    @NonNull
    public final ImageView ivCaptain;
    @NonNull
    public final ImageView ivJoinType;
    @NonNull
    public final ImageView ivLogo;
    /**
     * Typed as RoundedImageView, so callers reach that library's API without casting.
     */
    @NonNull
    public final RoundedImageView ivPoster;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTeamName;
    @NonNull
    public final TextView tvTournamentName;

    /**
     * The argument order must match the casts in the subclass constructor. That constructor passes
     * the slots in this order, not by index, and several arguments share a type, so a swap would
     * still compile.
     */
    protected TournamentRecycleItemTeamBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clItem
        , ImageView ivCaptain
        , ImageView ivJoinType
        , ImageView ivLogo
        , RoundedImageView ivPoster
        , TextView tvNum
        , TextView tvStatus
        , TextView tvTeamName
        , TextView tvTournamentName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clItem = clItem;
        this.ivCaptain = ivCaptain;
        this.ivJoinType = ivJoinType;
        this.ivLogo = ivLogo;
        this.ivPoster = ivPoster;
        this.tvNum = tvNum;
        this.tvStatus = tvStatus;
        this.tvTeamName = tvTeamName;
        this.tvTournamentName = tvTournamentName;
    }

    @NonNull
    public static TournamentRecycleItemTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TournamentRecycleItemTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TournamentRecycleItemTeamBinding>inflateInternal(inflater, R.layout.tournament_recycle_item_team, root, attachToRoot, component);
    }

    @NonNull
    public static TournamentRecycleItemTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TournamentRecycleItemTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is used, so the root element's layout attributes from XML are not applied and
        // the caller attaches the view.
        return ViewDataBinding.<TournamentRecycleItemTeamBinding>inflateInternal(inflater, R.layout.tournament_recycle_item_team, null, false, component);
    }

    public static TournamentRecycleItemTeamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TournamentRecycleItemTeamBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from tournament_recycle_item_team.
        return (TournamentRecycleItemTeamBinding)bind(component, view, R.layout.tournament_recycle_item_team);
    }
}
