/*
 * Shows rewards messages in a RecyclerView, each row with a title, a body, a relative timestamp
 * and an indicator icon. setMessages copies the messages and a set of ids into the adapter's own
 * collections. bindMessage hides the icon for messages whose id is in that set and shows it for
 * the rest. While clicks are enabled, a row tap goes to MessageReadListener with the message and
 * the adapter's current message list. setClickEnabled and setMessages both redraw every row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.welrovan.jimmyjohns.utils.DateFormats;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class RewardsMessageAdapter extends RecyclerView.Adapter {
  /**
   * Ids whose rows hide iconView; each bind looks up message.getId() here.
   */
  private final Set<String> messageIds = new HashSet<>();
  private final List<RewardsMessage> messages = new ArrayList<>();
  private boolean enabled = true;
  private MessageReadListener listener;

  private void onMessageClicked(RewardsMessage message, View view) {
    // Taps do nothing while clicks are disabled. When they are enabled, setListener must have been
    // called first, since listener is used without a null check. The list passed is the adapter's
    // own, which setMessages clears and refills.
    if (enabled)
      listener.onMessageRead(message, messages);
  }

  public void bindMessage(MessageViewHolder holder, int position) {
    RewardsMessage message = messages.get(position);
    MessageViewHolder.getTitleView(holder).setText(message.getTitle());
    MessageViewHolder.getBodyView(holder).setText(message.getBody());

    // The timestamp is formatted against today's date at bind time, so the text changes only when
    // the row is rebound.
    String timestamp = DateFormats.formatRelativeDate(message.getTimestamp(), LocalDate.now());
    MessageViewHolder.getTimestampView(holder).setText(timestamp);

    // Both visibility states are set here because holders are recycled.
    MessageViewHolder.getIconView(holder).setVisibility(messageIds.contains(message.getId()) ? View.GONE : View.VISIBLE);

    MessageViewHolder.getContainer(holder).setOnClickListener((View view) -> onMessageClicked(message, view));
  }

  @Override
  public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(ColorIds.rewardsMessageItem, viewGroup, false);
    return new MessageViewHolder(view);
  }

  public void setClickEnabled(boolean enabled) {
    this.enabled = enabled;
    notifyDataSetChanged();
  }

  public void setListener(MessageReadListener listener) {
    this.listener = listener;
  }

  public void setMessages(List<RewardsMessage> messages, Set<String> messageIds) {
    // Because both collections are copied, later changes to the caller's list or set do not reach
    // the adapter until setMessages is called again.
    this.messages.clear();
    this.messages.addAll(messages);
    this.messageIds.clear();
    this.messageIds.addAll(messageIds);
    notifyDataSetChanged();
  }

  public interface MessageReadListener {
    void onMessageRead(RewardsMessage message, List<RewardsMessage> messages);
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindMessage((MessageViewHolder) viewHolder, position);
  }

  public static class MessageViewHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final RelativeLayout container;
    private final TextView titleView;
    private final TextView bodyView;
    private final TextView timestampView;

    public MessageViewHolder(View view) {
      super(view);
      this.titleView = view.findViewById(ResourceIds.messageTitle);
      this.bodyView = view.findViewById(ResourceIds.messageBody);
      this.timestampView = view.findViewById(ResourceIds.messageTimestamp);
      this.iconView = view.findViewById(ResourceIds.unreadIndicator);
      this.container = view.findViewById(ResourceIds.messageContainer);
    }

    static TextView getBodyView(MessageViewHolder holder) {
      return holder.bodyView;
    }

    static RelativeLayout getContainer(MessageViewHolder holder) {
      return holder.container;
    }

    static TextView getTimestampView(MessageViewHolder holder) {
      return holder.timestampView;
    }

    static TextView getTitleView(MessageViewHolder holder) {
      return holder.titleView;
    }

    static ImageView getIconView(MessageViewHolder holder) {
      return holder.iconView;
    }
  }
}
