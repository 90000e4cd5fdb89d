/*
 * Binds two text views from LayoutIds.textPair, but unlike the other bindings its root is the
 * parent passed to inflate rather than a view that it inflated itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class TextPairBinding implements ViewBinding {
    /**
     * Typed as plain View because bind stores whatever view it was given without a cast.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    private TextPairBinding(@NonNull View rootView, @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Any View type works as the root, as long as both text ids are found beneath it.
     */
    @NonNull
    public static TextPairBinding bind(@NonNull View view) {
        int i = ResourceIds.textPairFirst;
        TextView firstText = ViewBindings.findChildViewById(view, i);
        if (firstText != null) {
            i = ResourceIds.textPairSecond;
            TextView secondText = ViewBindings.findChildViewById(view, i);
            if (secondText != null) {
                return new TextPairBinding(view, firstText, secondText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * LayoutInflater.inflate with a parent and no attachToRoot flag attaches the inflated content
     * to viewGroup. bind is then run on viewGroup itself, so getRoot later returns that parent.
     */
    @NonNull
    public static TextPairBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // This explicit check makes a null parent fail with the message parent before any
        // inflation happens.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(LayoutIds.textPair, viewGroup);
        return bind(viewGroup);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
