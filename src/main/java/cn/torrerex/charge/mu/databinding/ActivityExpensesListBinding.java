/*
 * Binds the activity_expenses_list layout: a title bar include, two LinearLayouts, two TextViews,
 * a RecyclerView and a SmartRefreshLayout from the scwang library. inflate creates the tree, and
 * bind resolves each view by id in a fixed order, so callers reach the views as fields instead of
 * calling findViewById. Construction goes only through bind. It either returns a complete instance
 * or throws a NullPointerException naming the first id it could not find.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityExpensesListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included title bar through TitleBarBinding.bind instead of storing a raw View.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final LinearLayout lltPickStation;

  @NonNull
  public final LinearLayout lltPickTime;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as SmartRefreshLayout, so the view at refreshLayout in the layout must be that class or
   * a subclass.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvPickStation;

  @NonNull
  public final TextView tvPickTime;

  private ActivityExpensesListBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull LinearLayout lltPickStation,
      @NonNull LinearLayout lltPickTime, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvPickStation,
      @NonNull TextView tvPickTime) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.lltPickStation = lltPickStation;
    this.lltPickTime = lltPickTime;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvPickStation = tvPickStation;
    this.tvPickTime = tvPickTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpensesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and does not attach, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpensesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent. Attaching, when asked for, is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_expenses_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpensesListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks here with id left at the missing view. If, say, only recyclerView
    // is absent, the include and the two LinearLayouts are found first, and the break carries
    // R.id.recyclerView.
    missingId: {
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.lltPickStation;
      LinearLayout lltPickStation = rootView.findViewById(id);
      if (lltPickStation == null) {
        break missingId;
      }

      id = R.id.lltPickTime;
      LinearLayout lltPickTime = rootView.findViewById(id);
      if (lltPickTime == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findViewById is generic, so the result is cast to the declared type at this assignment. A
      // view of another class at this id would fail with a ClassCastException rather than break.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvPickStation;
      TextView tvPickStation = rootView.findViewById(id);
      if (tvPickStation == null) {
        break missingId;
      }

      id = R.id.tvPickTime;
      TextView tvPickTime = rootView.findViewById(id);
      if (tvPickTime == null) {
        break missingId;
      }

      // Reached only when all seven lookups find their views. The cast assumes the root is a
      // LinearLayout.
      return new ActivityExpensesListBinding((LinearLayout) rootView, binding_includeTitleBar,
          lltPickStation, lltPickTime, recyclerView, refreshLayout, tvPickStation, tvPickTime);
    }
    // Resolves the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
