/*
 * A RecyclerView adapter over a replaceable list of LoanLetter rows. Each row shows the letter's
 * name and a detail line, and a tap emits that letter on a PublishSubject that callers observe
 * through getLetterClicks.
 */
package com.ralmetia.loans.client.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralmetia.di.utils.DateFormatter
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.models.LoanLetter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Rows of a loan's letters: name, recipient and date. A tapped row is sent to getLetterClicks(). */
class LettersAdapter(context: Context) : RecyclerView.Adapter<LettersAdapter.LetterViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var letters: List<LoanLetter> = emptyList()
    /**
     * A PublishSubject replays nothing, so taps made before a caller subscribes are lost.
     */
    private val letterClicks = PublishSubject.create<LoanLetter>()

    class LetterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.letter_name)
        val detail: TextView = view.findViewById(R.id.letter_detail)
    }

    fun setLetters(list: List<LoanLetter>) {
        letters = list
        // The whole list is redrawn, since no diffing is done.
        notifyDataSetChanged()
    }

    /**
     * hide() keeps callers from casting back to the subject and emitting into it.
     */
    fun getLetterClicks(): Observable<LoanLetter> = letterClicks.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LetterViewHolder(inflater.inflate(R.layout.loan_letter_line, parent, false))

    override fun onBindViewHolder(holder: LetterViewHolder, position: Int) {
        val letter = letters[position]
        holder.name.text = letter.name
        // Blank parts are dropped, e.g. a blank recipient leaves just the formatted date with no
        // leading " · ".
        holder.detail.text = listOf(letter.toName, DateFormatter.format(letter.dateCreated))
            .filter { it.isNotBlank() }
            .joinToString(" · ")
        holder.itemView.setOnClickListener { letterClicks.onNext(letter) }
    }

    override fun getItemCount(): Int = letters.size
}
