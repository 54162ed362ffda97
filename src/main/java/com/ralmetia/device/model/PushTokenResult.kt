package com.ralmetia.device.model

/** The server's registration of this device's push token (LoanApi.registerToken). */
class PushTokenResult
