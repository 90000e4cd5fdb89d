/*
 * Content view that lists payment options in a vertical RecyclerView, with a header that starts
 * adding a payment.
 */
package app.checkout.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.PaymentAdapter;
import app.binding.RecyclerSectionBinding2;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.utils.DialogUtils;

import java.util.List;

public class ListSelectionLayout extends LinearLayout {
    private final DialogUtils.PaymentSelectionListener listener;
    private PaymentAdapter adapter;
    private RecyclerSectionBinding2 binding;

    public ListSelectionLayout(Context context, DialogUtils.PaymentSelectionListener listener, List options, SessionManager sessionManager) {
        super(context);
        this.listener = listener;
        // Inflated with attachToRoot set to true, so the binding's views become children of this
        // layout.
        this.binding = RecyclerSectionBinding2.inflate(LayoutInflater.from(this.getContext()), this, true);
        this.binding.list.setLayoutManager(new LinearLayoutManager(context));
        // The header calls the listener's onAddPayment directly. Picking a listed option is
        // handled by PaymentAdapter, which receives the same listener.
        this.binding.header.setOnClickListener((v) -> {
            listener.onAddPayment();
        });
        this.adapter = new PaymentAdapter(options, sessionManager, listener);
        this.binding.list.setAdapter(this.adapter);
    }
}
