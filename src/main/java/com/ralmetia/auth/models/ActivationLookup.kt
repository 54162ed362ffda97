package com.ralmetia.auth.models

/** Response of GET /install/activation_lookup.json; no caller reads its fields yet. */
class ActivationLookup
