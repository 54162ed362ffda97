/*
 * A BottomSheetDialogFragment with no added behaviour of its own.
 */
package com.ralmetia.loans.client.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FilterBottomSheet : BottomSheetDialogFragment()
