/*
 * Gives typed access to the views of the match_fragment_league_info layout plus one bindable
 * value, a RecyclerView.Adapter. The subclass resolves every view, passes it through the
 * constructor and implements setAdapter, so that storing an adapter also schedules a rebind that
 * applies it to rvAwards, rvPlayer and rvResult. Callers get an instance from an inflate overload
 * or from bind on an existing view, then read the view fields or call setAdapter. getAdapter only
 * returns the last value stored.
 */
package com.ralrivo.hy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrivo.hy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MatchFragmentLeagueInfoBinding extends ViewDataBinding {
  /**
   * Written through the subclass's setAdapter, which also announces the change with
   * notifyPropertyChanged. It is null until setAdapter or setVariable stores a value.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  /**
   * Thirteen ConstraintLayout fields (the cl prefix) are section containers that the bindings
   * never write to; callers change them directly, for example their visibility.
   */
  @NonNull
  public final ConstraintLayout clAward;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clIntroduce;

  @NonNull
  public final ConstraintLayout clOrganizer;

  @NonNull
  public final ConstraintLayout clPlayerMore;

  @NonNull
  public final ConstraintLayout clPlayers;

  @NonNull
  public final ConstraintLayout clProcess;

  @NonNull
  public final ConstraintLayout clQQ;

  @NonNull
  public final ConstraintLayout clQQGroup;

  @NonNull
  public final ConstraintLayout clResult;

  @NonNull
  public final ConstraintLayout clResultHeader;

  @NonNull
  public final ConstraintLayout clRules;

  @NonNull
  public final TextView gotoCommunity;

  /**
   * CircleImageView, from the hdodenhof library, is an ImageView subclass that draws its image
   * clipped to a circle.
   */
  @NonNull
  public final CircleImageView ivOrganizerLogo;

  /**
   * RoundedImageView, from the makeramen library, is an ImageView subclass that draws its image
   * with rounded corners.
   */
  @NonNull
  public final RoundedImageView ivPoster;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Typed as a plain View rather than a TextView, so only general view properties such as
   * visibility apply.
   */
  @NonNull
  public final View qqdivider;

  /**
   * rvAwards, rvPlayer and rvResult all receive the same mAdapter instance whenever a rebind runs
   * with the adapter or full-invalidation bit set.
   */
  @NonNull
  public final RecyclerView rvAwards;

  @NonNull
  public final RecyclerView rvPlayer;

  @NonNull
  public final RecyclerView rvResult;

  /**
   * SmartRefreshLayout is a pull-to-refresh container from the scwang library.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvAwards;

  @NonNull
  public final TextView tvAwardsMore;

  @NonNull
  public final TextView tvCopyQQ;

  @NonNull
  public final TextView tvCopyQQGroup;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvJoinType;

  /**
   * Like qqdivider, this is a plain View even though its name starts with tv, so casting it to
   * TextView would fail.
   */
  @NonNull
  public final View tvJoinTypeLine;

  @NonNull
  public final TextView tvMatchType;

  @NonNull
  public final TextView tvNoPlayers;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvOrganizer;

  @NonNull
  public final TextView tvPlayerTitle;

  @NonNull
  public final TextView tvProcessDate;

  @NonNull
  public final TextView tvProcessNote;

  @NonNull
  public final TextView tvProcessTime;

  @NonNull
  public final TextView tvProcessTitle;

  @NonNull
  public final TextView tvQQ;

  @NonNull
  public final TextView tvQQGroup;

  @NonNull
  public final TextView tvQQGroupName;

  @NonNull
  public final TextView tvQQName;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultType;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZhubanfangTitle;

  /**
   * Takes the fifty views by position, and the subclass's argument list must follow this order
   * exactly; two same-typed parameters swapped would compile and bind the wrong view.
   */
  protected MatchFragmentLeagueInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAward, ConstraintLayout clBottom,
      ConstraintLayout clHeader, ConstraintLayout clIntroduce, ConstraintLayout clOrganizer,
      ConstraintLayout clPlayerMore, ConstraintLayout clPlayers, ConstraintLayout clProcess,
      ConstraintLayout clQQ, ConstraintLayout clQQGroup, ConstraintLayout clResult,
      ConstraintLayout clResultHeader, ConstraintLayout clRules, TextView gotoCommunity,
      CircleImageView ivOrganizerLogo, RoundedImageView ivPoster, ImageView ivStatus, View qqdivider,
      RecyclerView rvAwards, RecyclerView rvPlayer, RecyclerView rvResult, SmartRefreshLayout srl,
      TextView tvApply, TextView tvAwards, TextView tvAwardsMore, TextView tvCopyQQ,
      TextView tvCopyQQGroup, TextView tvIntroduction, TextView tvJoinType, View tvJoinTypeLine,
      TextView tvMatchType, TextView tvNoPlayers, TextView tvNum, TextView tvOrganizer,
      TextView tvPlayerTitle, TextView tvProcessDate, TextView tvProcessNote, TextView tvProcessTime,
      TextView tvProcessTitle, TextView tvQQ, TextView tvQQGroup, TextView tvQQGroupName,
      TextView tvQQName, TextView tvResult, TextView tvResultType, TextView tvRules,
      TextView tvStatus, TextView tvTime, TextView tvTitle, TextView tvZhubanfangTitle) {
    // The subclass passes 0 here because the adapter is a plain variable and not an observed
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAward = clAward;
    this.clBottom = clBottom;
    this.clHeader = clHeader;
    this.clIntroduce = clIntroduce;
    this.clOrganizer = clOrganizer;
    this.clPlayerMore = clPlayerMore;
    this.clPlayers = clPlayers;
    this.clProcess = clProcess;
    this.clQQ = clQQ;
    this.clQQGroup = clQQGroup;
    this.clResult = clResult;
    this.clResultHeader = clResultHeader;
    this.clRules = clRules;
    this.gotoCommunity = gotoCommunity;
    this.ivOrganizerLogo = ivOrganizerLogo;
    this.ivPoster = ivPoster;
    this.ivStatus = ivStatus;
    this.qqdivider = qqdivider;
    this.rvAwards = rvAwards;
    this.rvPlayer = rvPlayer;
    this.rvResult = rvResult;
    this.srl = srl;
    this.tvApply = tvApply;
    this.tvAwards = tvAwards;
    this.tvAwardsMore = tvAwardsMore;
    this.tvCopyQQ = tvCopyQQ;
    this.tvCopyQQGroup = tvCopyQQGroup;
    this.tvIntroduction = tvIntroduction;
    this.tvJoinType = tvJoinType;
    this.tvJoinTypeLine = tvJoinTypeLine;
    this.tvMatchType = tvMatchType;
    this.tvNoPlayers = tvNoPlayers;
    this.tvNum = tvNum;
    this.tvOrganizer = tvOrganizer;
    this.tvPlayerTitle = tvPlayerTitle;
    this.tvProcessDate = tvProcessDate;
    this.tvProcessNote = tvProcessNote;
    this.tvProcessTime = tvProcessTime;
    this.tvProcessTitle = tvProcessTitle;
    this.tvQQ = tvQQ;
    this.tvQQGroup = tvQQGroup;
    this.tvQQGroupName = tvQQGroupName;
    this.tvQQName = tvQQName;
    this.tvResult = tvResult;
    this.tvResultType = tvResultType;
    this.tvRules = tvRules;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvZhubanfangTitle = tvZhubanfangTitle;
  }

  /**
   * Left abstract so that the subclass can store into mAdapter, mark its own dirty bit and request
   * a rebind in one call. The RecyclerViews change only when that rebind runs, not during this
   * call.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  /**
   * Returns the stored reference, not what the RecyclerViews currently hold. The two can differ
   * between a setAdapter call and the next executeBindings, or after code calls
   * RecyclerView.setAdapter directly.
   */
  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static MatchFragmentLeagueInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchFragmentLeagueInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding created for the new tree.
    return ViewDataBinding.inflateInternal(inflater, R.layout.match_fragment_league_info, root, attachToRoot, component);
  }

  @NonNull
  public static MatchFragmentLeagueInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view comes back detached and the caller must add it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchFragmentLeagueInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MatchFragmentLeagueInfoBinding>inflateInternal(inflater, R.layout.match_fragment_league_info, null, false, component);
  }

  /**
   * For a view already inflated from match_fragment_league_info, such as a fragment's root view.
   */
  public static MatchFragmentLeagueInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchFragmentLeagueInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the base ViewDataBinding type.
    return (MatchFragmentLeagueInfoBinding)bind(component, view, R.layout.match_fragment_league_info);
  }
}
