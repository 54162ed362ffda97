package com.ralmetia.chat.controllers

/** The chat screen of one channel, opened with its channel_guid (from a notification). */
class ChatActivityStandalone : ChatActivity()
