package com.ralmetia.callerid

import android.content.ContentProvider

abstract class CallerIDProvider : ContentProvider()
