package com.ralmetia.loans.client.models

/** The single sign-on address of the asset-verification service. */
data class AssetVerificationSsoUrl(val url: String? = null)
