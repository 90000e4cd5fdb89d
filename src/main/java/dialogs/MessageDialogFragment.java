/*
 * newInstance stores all four settings in the arguments bundle, which the system keeps across
 * recreation. onCreate and onCreateView therefore read the settings back from there, not from
 * fields. The fragment must be built through newInstance, because both methods read getArguments
 * without a null check.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jimmyjohns.R;

/**
 * A title and a message with a close button. Added into a container it shows in place; shown
 * through a fragment manager it is a dialog. Close dismisses it either way.
 */
public class MessageDialogFragment extends DialogFragment {

    private static final String TITLE_KEY = "TITLE_KEY";
    private static final String MESSAGE_KEY = "MESSAGE_KEY";
    private static final String SHOW_CLOSE_KEY = "SHOW_CLOSE_KEY";
    private static final String CANCELABLE_KEY = "CANCELABLE_KEY";

    public static MessageDialogFragment newInstance(String title, String message, boolean showClose, boolean cancelable) {
        Bundle arguments = new Bundle();
        arguments.putString(TITLE_KEY, title);
        arguments.putString(MESSAGE_KEY, message);
        arguments.putBoolean(SHOW_CLOSE_KEY, showClose);
        arguments.putBoolean(CANCELABLE_KEY, cancelable);
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so it is in place before any dialog is built. It controls back presses
        // and outside taps only when the fragment is shown as a dialog.
        setCancelable(getArguments().getBoolean(CANCELABLE_KEY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.message_dialog_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString(TITLE_KEY));
        ((TextView) view.findViewById(R.id.message)).setText(getArguments().getString(MESSAGE_KEY));
        View closeButton = view.findViewById(R.id.closeButton);
        // With the button hidden and cancelable false, nothing in this fragment closes it when
        // shown as a dialog, so its owner has to dismiss it.
        closeButton.setVisibility(getArguments().getBoolean(SHOW_CLOSE_KEY) ? View.VISIBLE : View.GONE);
        // dismiss works in both modes: as a dialog it closes the window, and inside a container it
        // removes the fragment.
        closeButton.setOnClickListener(v -> dismiss());
        return view;
    }
}
