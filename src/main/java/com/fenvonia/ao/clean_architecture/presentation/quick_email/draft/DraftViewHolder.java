/*
 * Fills one draft row with the date, a recipient summary, the subject, a message preview and an
 * attachment marker. It puts in localised placeholder text when the subject, the message or the
 * recipient list is empty. The view references are looked up once in the constructor and reused on
 * each bind.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.draft;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

import java.util.ArrayList;

public class DraftViewHolder extends RecyclerView.ViewHolder {
    private final LocalisationManager localisationManager;
    private TextView tvContact;
    private TextView tvMessageSubject;
    private TextView tvMessageText;
    private TextView tvMessageDate;
    private TextView tvMessageHasAttachments;

    public DraftViewHolder(@NonNull View itemView, LocalisationManager localisationManager) {
        super(itemView);
        this.localisationManager = localisationManager;
        findViews(itemView);
    }

    private void findViews(View view) {
        tvContact = view.findViewById(R.id.tv_contact);
        tvMessageSubject = view.findViewById(R.id.tv_message_subject);
        tvMessageText = view.findViewById(R.id.tv_message_text);
        tvMessageDate = view.findViewById(R.id.tv_draft_message_date);
        tvMessageHasAttachments = view.findViewById(R.id.itv_draft_message_has_attachments);
    }

    @SuppressLint("SetTextI18n")
    public void bind(DraftMessage draftMessage) {
        // The draft time is kept in milliseconds, so dividing by 1000 hands seconds to the
        // formatter.
        tvMessageDate.setText(DateTimeFormatter.formatTimeDateString(draftMessage.getData() / 1000));
        tvContact.setText(composeContacts(draftMessage.getContacts()));
        // TextUtils.isEmpty treats null and empty alike, whereas the message check below calls
        // isEmpty on the value itself, so the message must be non-null.
        if (!TextUtils.isEmpty(draftMessage.getSubject())) {
            tvMessageSubject.setText(draftMessage.getSubject());
        } else {
            tvMessageSubject.setText(localisationManager.getValueIfExists(R.string.n_no_subject));
        }

        if (!draftMessage.getMessage().isEmpty()) {
            // The body is treated as HTML, so its tags are rendered as styled text rather than
            // shown literally.
            tvMessageText.setText(Html.fromHtml(draftMessage.getMessage()));
        } else {
            tvMessageText.setText(localisationManager.getValueIfExists(R.string.n_no_additional_text));
        }

        // Attachments must be non-null; an empty list hides the marker with GONE, so it takes no
        // space.
        if (draftMessage.getAttachments().size() > 0) {
            tvMessageHasAttachments.setVisibility(View.VISIBLE);
        } else {
            tvMessageHasAttachments.setVisibility(View.GONE);
        }
    }

    /**
     * For the first contact, picks the display name, then the email, then the phone. With three
     * contacts whose first has only an email, the result is that email followed by " and 2 more".
     * If all three fields of the first contact are null, the many-contact string starts with "
     * and", and the single-contact case returns null.
     */
    private String composeContacts(ArrayList<ContactChipItem> contacts) {
        if (contacts.size() >= 2) {
            StringBuilder builder = new StringBuilder();
            ContactChipItem contactChipItem = contacts.get(0);
            if (contactChipItem.getDisplayName() != null){
                builder.append(contactChipItem.getDisplayName());
            } else if (contactChipItem.getEmail()!= null){
                builder.append(contactChipItem.getEmail());
            } else if (contactChipItem.getPhone() != null){
                builder.append(contactChipItem.getPhone());
            }
            builder.append(" and ").append(contacts.size() - 1).append(" more");
            return builder.toString();
        } else if (contacts.size() == 1) {
            ContactChipItem contactChipItem = contacts.get(0);
            if (contactChipItem.getDisplayName() != null){
                return contactChipItem.getDisplayName();
            } else if (contactChipItem.getEmail()!= null){
                return contactChipItem.getEmail();
            } else
                return contactChipItem.getPhone();
        } else {
            // An empty list shows the localised no-recipient text.
            return localisationManager.getValueIfExists(R.string.n_no_recipient);
        }
    }
}
