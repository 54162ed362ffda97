package com.ralmetia.chat.utils

class ChatNotificationHelper
