package com.ralmetia.loprofile.model

/**
 * Body of POST /app_api/v1/send_share_app_email: email the app of the loan officer [servicerGuid]
 * (co-branded with [partnerGuid] if given) to [recipientEmail]; [shareType] is who receives it.
 */
data class ShareAppEmailRequest(
    val recipientEmail: String?,
    val servicerGuid: String,
    val partnerGuid: String?,
    val shareType: String?
)
