package com.ralmetia.auth.models

/** GET /auth/v1/ping/{guid}: the status of a stored auth attempt ("pending" while it can go on). */
data class PingResult(val status: String = "")
