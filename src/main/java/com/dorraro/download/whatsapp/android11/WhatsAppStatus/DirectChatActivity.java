/*
 * Sets up the direct chat screen. It binds the layout's views, titles the toolbar, and wires the
 * app chips and the send and share buttons to listeners that are each given this activity.
 * chatMessage starts empty and selectedApp starts as WhatsApp; both are public fields that those
 * listeners can read or change.
 */
package com.dorraro.download.whatsapp.android11.WhatsAppStatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ContactInputBinding;
import app.status.ui.AppSelectionListener;
import app.status.ui.SendClickListener;

import com.dorraro.download.whatsapp.android11.R;

/**
 * Opens a chat with a number that is not in the contacts, or shares a chat link for it.
 */
public class DirectChatActivity extends AppCompatActivity {

    public ContactInputBinding binding;
    public String chatMessage = "";
    public String selectedApp = "WhatsApp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_chat);
        binding = new ContactInputBinding((ConstraintLayout) findViewById(R.id.direct_chat_root),
                findViewById(R.id.ccp), findViewById(R.id.chip_group), findViewById(R.id.message_input),
                findViewById(R.id.number_input), findViewById(R.id.send_btn), findViewById(R.id.share_btn),
                findViewById(R.id.toolbar));
        // The toolbar must become the action bar first, or getSupportActionBar returns null and no
        // title is set.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("Direct chat");
        // Each change of the checked chip is passed to AppSelectionListener.
        binding.chipGroup.setOnCheckedStateChangeListener(new AppSelectionListener(this));
        // Kind 0 on the send button and kind 1 on the share button let one listener class tell the
        // two taps apart.
        binding.sendButton.setOnClickListener(new SendClickListener(this, 0));
        binding.shareButton.setOnClickListener(new SendClickListener(this, 1));
    }
}
