/*
 * Binds a RelativeLayout-rooted layout that holds a header sub-layout and a WebView. inflate
 * creates the tree detached from parent, optionally appends it, and passes the tree to bind. bind
 * requires both children and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final HeaderBinding headerSection;

  @NonNull
  public final WebView webView;

  private WebViewBinding(@NonNull RelativeLayout rootLayout, @NonNull HeaderBinding headerSection,
      @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.headerSection = headerSection;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false so the returned view is the layout's own root, which bind
    // needs. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(ColorIds.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header is resolved first and wrapped by HeaderBinding.bind, the same way
      // StoreFormBinding handles its view under this ID.
      id = ResourceIds.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      HeaderBinding headerSection = HeaderBinding.bind(headerView);

      id = ResourceIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding((RelativeLayout) rootView, headerSection, webView);
    }
    // Example: if the header is present but no web_view is found, id holds ResourceIds.web_view,
    // so that is the ID the exception names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
