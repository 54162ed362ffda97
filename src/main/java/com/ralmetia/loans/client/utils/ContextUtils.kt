package com.ralmetia.loans.client.utils

/** Injected into the home, which does not call it. */
class ContextUtils
