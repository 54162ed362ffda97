package com.ralmetia.device.model

/** Facts about the device sent to the server (LoanApi.sendDeviceSnapshot). */
class DeviceSnapshot
