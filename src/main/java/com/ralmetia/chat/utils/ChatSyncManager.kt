package com.ralmetia.chat.utils

class ChatSyncManager
