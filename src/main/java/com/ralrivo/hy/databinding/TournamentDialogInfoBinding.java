/*
 * Exposes typed references to the avatar image, RecyclerView and name text of the
 * tournament_dialog_info layout, which a concrete subclass sets once through the protected
 * constructor. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads hand the fixed layout id to ViewDataBinding's
 * inflateInternal or bind, so every entry point yields a binding for the same layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivo.hy.R;

public abstract class TournamentDialogInfoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final TextView tvName;

    protected TournamentDialogInfoBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , ImageView ivAvatar
        , RecyclerView rv
        , TextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.rv = rv;
        this.tvName = tvName;
    }

    @NonNull
    public static TournamentDialogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TournamentDialogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TournamentDialogInfoBinding>inflateInternal(inflater, R.layout.tournament_dialog_info, root, attachToRoot, component);
    }

    @NonNull
    public static TournamentDialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TournamentDialogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attachment, so the caller must add the returned root
        // view to its container.
        return ViewDataBinding.<TournamentDialogInfoBinding>inflateInternal(inflater, R.layout.tournament_dialog_info, null, false, component);
    }

    public static TournamentDialogInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TournamentDialogInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from tournament_dialog_info, because bind
        // resolves the binding type by that layout id.
        return (TournamentDialogInfoBinding)bind(component, view, R.layout.tournament_dialog_info);
    }
}
