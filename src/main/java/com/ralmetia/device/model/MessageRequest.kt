package com.ralmetia.device.model

/** A message to send through the server (LoanApi.sendMessage). */
class MessageRequest
