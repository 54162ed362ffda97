package com.ralmetia.messages.views

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.ralmetia.loans.client.app.R
import com.ralmetia.messages.controllers.MessagesActivity
import com.ralmetia.messaging.models.Message

/** One row of the messages list: title, text and date, the title bold while unread. */
class MessageCard(context: Context) : FrameLayout(context) {
    private var message: Message? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.message_card, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setData(message: Message) {
        this.message = message
        findViewById<TextView>(R.id.message_title).apply {
            text = message.title
            setTypeface(null, if (message.read) Typeface.NORMAL else Typeface.BOLD)
        }
        findViewById<TextView>(R.id.message_body).text = message.body
        findViewById<TextView>(R.id.message_date).text = message.createdAt?.substringBefore('T')
    }

    /** Hands the tapped message to the screen that lists it. */
    fun handleClick() {
        val message = message ?: return
        (context as? MessagesActivity)?.handleMessageClick(message)
    }
}
