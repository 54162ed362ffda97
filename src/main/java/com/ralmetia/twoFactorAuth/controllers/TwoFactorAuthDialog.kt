package com.ralmetia.twoFactorAuth.controllers

import androidx.fragment.app.DialogFragment

class TwoFactorAuthDialog : DialogFragment()
