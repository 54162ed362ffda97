package com.ralmetia.chat.utils

class ChatMessageSender
