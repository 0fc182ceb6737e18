/*
 * Flattens invite contacts and relations into ContactItem lists for quick email. Each input
 * produces one or more items in input order, and nothing is merged or deduplicated.
 */
package com.fenvonia.ao.clean_architecture.domain.quick_email.entities;

import com.fenvonia.ao.clean_architecture.data.quick_email.entities.RelationItem;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;

import java.util.ArrayList;
import java.util.List;

public class ContactItemMapper {

    public List<ContactItem> transformInviteContacts(List<InviteContact> inviteContacts){
        List<ContactItem> items = new ArrayList<>();

        String name;
        boolean newItem;
        for(InviteContact inviteContact: inviteContacts){
            // An empty name is stored as null, the same as a missing one.
            if(inviteContact.getName() != null && !inviteContact.getName().isEmpty())
                name = inviteContact.getName();
            else
                name = null;

            newItem = false;
            // Adds one item per address, so a contact with two emails and one phone yields three
            // items sharing its name.
            for(String email : inviteContact.getEmails()) {
                items.add(new ContactItem(name, null, null, email, null));
                newItem = true;
            }

            for(String phone : inviteContact.getMobileNumbers()) {
                // Strips only whitespace, parentheses and hyphens, so "(555) 123-4567" becomes
                // "5551234567" and a leading plus stays.
                phone = phone.replaceAll("[\\s()-]", "");

                items.add(new ContactItem(name, null, null, null, phone));
                newItem = true;
            }

            // Keeps a contact with neither email nor phone as a name-only item.
            if(!newItem)
                items.add(new ContactItem(name, null, null, null, null));
        }

        return items;
    }

    public List<ContactItem> transformRelations(List<RelationItem> relationItems){
        List<ContactItem> items = new ArrayList<>();

        for(RelationItem relationItem : relationItems){
            items.add(new ContactItem(relationItem.getDisplayName(), relationItem.getRelId(), null, null, null));
        }

        return items;
    }
}
