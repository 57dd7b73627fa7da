/*
 * Exposes typed references to the subtitle and content TextViews of the tournament_dialog_reason
 * layout, which a concrete subclass assigns once through the protected constructor. Each short
 * overload fills in DataBindingUtil's default component and forwards to a deprecated overload.
 * That overload passes the fixed layout id to inflateInternal or to ViewDataBinding's bind.
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrivo.hy.R;

public abstract class TournamentDialogReasonBinding extends ViewDataBinding {

    @NonNull
    public final TextView content;
    @NonNull
    public final TextView subtitle;

    protected TournamentDialogReasonBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , TextView content
        , TextView subtitle
    ) {
        // _localFieldCount sizes the superclass's table of observed fields; the concrete subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.subtitle = subtitle;
    }

    @NonNull
    public static TournamentDialogReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TournamentDialogReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TournamentDialogReasonBinding>inflateInternal(inflater, R.layout.tournament_dialog_reason, root, attachToRoot, component);
    }

    @NonNull
    public static TournamentDialogReasonBinding inflate(@NonNull LayoutInflater inflater) {
        // Behaves like inflate(inflater, null, false) with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TournamentDialogReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the caller must attach the
        // returned root view itself.
        return ViewDataBinding.<TournamentDialogReasonBinding>inflateInternal(inflater, R.layout.tournament_dialog_reason, null, false, component);
    }

    public static TournamentDialogReasonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TournamentDialogReasonBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from tournament_dialog_reason.
        return (TournamentDialogReasonBinding)bind(component, view, R.layout.tournament_dialog_reason);
    }
}
