/*
 * Converts one GraphQL Loan object, selected by the fragment text in FRAGMENT_DEFINITION, to and
 * from an immutable Kotlin value using Apollo's ResponseReader and ResponseFieldMarshaller
 * interfaces. Reading starts at the companion invoke. It walks the descriptor array in index order
 * and converts scalars and custom types directly. Each nested object or list element goes to a
 * wrapper class whose own invoke reads __typename and then hands the same reader to a separately
 * defined fragment type. Writing runs the other way: marshaller emits the same fields in the same
 * index order, and each wrapper writes its __typename before its fragment. The descriptor array,
 * the constructor parameters, the fragment text and both traversals share one field order, so a
 * field that is added or moved must change in all of them together.
 */
package app.loan

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import java.util.Date
import type.CustomType

/**
 * Each property matches one descriptor in the companion's field array. A non-null Kotlin type here
 * matches a descriptor built with the nullable flag false and is enforced at read time with !!,
 * and a nullable type matches true. The loan_milestones list itself is required but its elements
 * are typed nullable, while loan_doc_folders and the other lists may be absent as a whole. As a
 * data class, two instances are equal only when every field, nested wrappers included, is equal.
 */
data class FullLoanFragment(
    val __typename: String,
    val id: String,
    val loan_guid: String,
    val loan_app_guid: String?,
    val updated_at: Date,
    val created_at: Date,
    val loan_number: String?,
    val loan_program: String?,
    val loan_purpose: String?,
    val loan_amount: Double?,
    val active: Boolean?,
    val loan_term: Int?,
    val loan_type: String?,
    val amortization_type: String?,
    val allow_credit_order: Boolean?,
    val has_credit_reports: Boolean?,
    val has_loan_docs: Boolean?,
    val allow_loan_app_access: Boolean,
    val prequal_letter_sent: Boolean?,
    val allow_pre_approval: Boolean?,
    val allow_voa_order: Boolean?,
    val allow_prequal: Boolean,
    val allow_ob_search: Boolean?,
    val loan_milestones: List<Loan_milestone?>,
    val loan_folder: String?,
    val loan_doc_folders: List<Loan_doc_folder?>?,
    val loan_property: Loan_property?,
    val rate_lock_enabled: Boolean?,
    val rate_locked: Boolean?,
    val rate_lock_color: String?,
    val rate_expiration_time: Date?,
    val ob_loan: Ob_loan?,
    val can_view_du_findings: Boolean,
    val can_request_du_findings: Boolean,
    val has_custom_form_requests: Boolean,
    val has_disclosure_packages: Boolean?,
    val disclosure_alert_count: Int?,
    val buyer_agent: Buyer_agent?,
    val seller_agent: Seller_agent?,
    val allow_request_loan_info_access: Boolean?,
    val is_last_completed_milestone_visible: Boolean?,
    val loan_details: List<Loan_detail?>?,
    val has_voa_order: Boolean?,
    val pending_voa_orders: Int?,
    val needing_report_approval_voa_orders: Int?,
    val allowable_custom_form_requests: List<Allowable_custom_form_request?>?,
    val borrower_pairs: List<Borrower_pair?>?,
    val borrower: Borrower?,
    val servicer_profile: Servicer_profile?
) {
    // Returns a marshaller that writes every field of this instance under the descriptor at the
    // same index used for reading, from 0 for __typename to 48 for servicer_profile. Nothing is
    // written until Apollo calls marshal on the returned object with a writer; the lambda captures
    // this instance and reads its val properties at that moment, so repeated calls write the same
    // data.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@FullLoanFragment.__typename)
        // The cast to CustomTypeField succeeds only because index 1 was built with forCustomType;
        // putting a plain descriptor at this index would throw ClassCastException here and in
        // invoke.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@FullLoanFragment.id)
        // loan_guid shares the ID custom type with id, and both are held as Kotlin String values.
        writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@FullLoanFragment.loan_guid)
        // loan_app_guid is nullable, so a null value is passed to the writer rather than being
        // rejected here.
        writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@FullLoanFragment.loan_app_guid)
        // Both timestamps are Date values written through the ISO8601DATETIME custom type, so
        // whatever the writer uses for that type has to accept a Date.
        writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, this@FullLoanFragment.updated_at)
        writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, this@FullLoanFragment.created_at)
        // The nullable strings from index 6 to 8 pass null through unchanged; no empty-string
        // substitution happens.
        writer.writeString(RESPONSE_FIELDS[6], this@FullLoanFragment.loan_number)
        writer.writeString(RESPONSE_FIELDS[7], this@FullLoanFragment.loan_program)
        writer.writeString(RESPONSE_FIELDS[8], this@FullLoanFragment.loan_purpose)
        // loan_amount is the only Double field; a null amount is written as null, not as 0.0.
        writer.writeDouble(RESPONSE_FIELDS[9], this@FullLoanFragment.loan_amount)
        writer.writeBoolean(RESPONSE_FIELDS[10], this@FullLoanFragment.active)
        // loan_term and the later Int fields go through writeInt, and a null stays null instead of
        // becoming 0.
        writer.writeInt(RESPONSE_FIELDS[11], this@FullLoanFragment.loan_term)
        writer.writeString(RESPONSE_FIELDS[12], this@FullLoanFragment.loan_type)
        writer.writeString(RESPONSE_FIELDS[13], this@FullLoanFragment.amortization_type)
        writer.writeBoolean(RESPONSE_FIELDS[14], this@FullLoanFragment.allow_credit_order)
        writer.writeBoolean(RESPONSE_FIELDS[15], this@FullLoanFragment.has_credit_reports)
        writer.writeBoolean(RESPONSE_FIELDS[16], this@FullLoanFragment.has_loan_docs)
        // allow_loan_app_access is non-null in the class, matching its descriptor flag, so a true
        // or false is always written.
        writer.writeBoolean(RESPONSE_FIELDS[17], this@FullLoanFragment.allow_loan_app_access)
        writer.writeBoolean(RESPONSE_FIELDS[18], this@FullLoanFragment.prequal_letter_sent)
        writer.writeBoolean(RESPONSE_FIELDS[19], this@FullLoanFragment.allow_pre_approval)
        writer.writeBoolean(RESPONSE_FIELDS[20], this@FullLoanFragment.allow_voa_order)
        // allow_prequal is the second of five non-null booleans, with index 17 before it and 32 to
        // 34 after it.
        writer.writeBoolean(RESPONSE_FIELDS[21], this@FullLoanFragment.allow_prequal)
        writer.writeBoolean(RESPONSE_FIELDS[22], this@FullLoanFragment.allow_ob_search)
        // The list lambda receives the list and an item writer. Each element's marshaller goes to
        // writeObject, and a null element gives a null marshaller through the safe call, so a list
        // [A, null, B] is written as three entries with a null in the middle. The list?. guard
        // handles the lambda's nullable parameter even though loan_milestones itself is non-null.
        writer.writeList(RESPONSE_FIELDS[23], this@FullLoanFragment.loan_milestones) { list, listItemWriter ->
            list?.forEach {
                // Each Loan_milestone marshaller writes its __typename and then its fragment's
                // fields in the scope of this one list item.
                listItemWriter.writeObject(it?.marshaller())
            }
        }
        // loan_folder is a plain nullable string, separate from the loan_doc_folders list that
        // follows.
        writer.writeString(RESPONSE_FIELDS[24], this@FullLoanFragment.loan_folder)
        // loan_doc_folders may be null as a whole; the null list is still handed to writeList, and
        // if the lambda is called with null, the safe call skips the loop.
        writer.writeList(RESPONSE_FIELDS[25], this@FullLoanFragment.loan_doc_folders) { list, listItemWriter ->
            list?.forEach {
                listItemWriter.writeObject(it?.marshaller())
            }
        }
        // For a single nested object, the safe call turns a null loan_property into a null
        // marshaller, which writeObject receives in place of an object.
        writer.writeObject(RESPONSE_FIELDS[26], this@FullLoanFragment.loan_property?.marshaller())
        writer.writeBoolean(RESPONSE_FIELDS[27], this@FullLoanFragment.rate_lock_enabled)
        writer.writeBoolean(RESPONSE_FIELDS[28], this@FullLoanFragment.rate_locked)
        writer.writeString(RESPONSE_FIELDS[29], this@FullLoanFragment.rate_lock_color)
        // rate_expiration_time is the only nullable timestamp; it uses the same custom type as
        // created_at and updated_at.
        writer.writeCustom(RESPONSE_FIELDS[30] as ResponseField.CustomTypeField, this@FullLoanFragment.rate_expiration_time)
        // ob_loan is written through the wrapper holding an ObLoanFragment, with the same
        // __typename-then-fragment order as the other wrappers.
        writer.writeObject(RESPONSE_FIELDS[31], this@FullLoanFragment.ob_loan?.marshaller())
        // Indexes 32 to 34 are the last three non-null booleans. Together with the required
        // scalars and loan_milestones, these are the fields whose absence makes invoke throw.
        writer.writeBoolean(RESPONSE_FIELDS[32], this@FullLoanFragment.can_view_du_findings)
        writer.writeBoolean(RESPONSE_FIELDS[33], this@FullLoanFragment.can_request_du_findings)
        writer.writeBoolean(RESPONSE_FIELDS[34], this@FullLoanFragment.has_custom_form_requests)
        writer.writeBoolean(RESPONSE_FIELDS[35], this@FullLoanFragment.has_disclosure_packages)
        writer.writeInt(RESPONSE_FIELDS[36], this@FullLoanFragment.disclosure_alert_count)
        // buyer_agent and seller_agent carry the same LoanPartnerFragment type but through
        // distinct wrapper classes, written one after the other at indexes 37 and 38.
        writer.writeObject(RESPONSE_FIELDS[37], this@FullLoanFragment.buyer_agent?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[38], this@FullLoanFragment.seller_agent?.marshaller())
        writer.writeBoolean(RESPONSE_FIELDS[39], this@FullLoanFragment.allow_request_loan_info_access)
        writer.writeBoolean(RESPONSE_FIELDS[40], this@FullLoanFragment.is_last_completed_milestone_visible)
        // loan_details follows the same per-element pattern as loan_milestones, but the list may
        // be null as a whole.
        writer.writeList(RESPONSE_FIELDS[41], this@FullLoanFragment.loan_details) { list, listItemWriter ->
            list?.forEach {
                listItemWriter.writeObject(it?.marshaller())
            }
        }
        writer.writeBoolean(RESPONSE_FIELDS[42], this@FullLoanFragment.has_voa_order)
        // The two order counts are nullable Ints; neither writing nor reading enforces any range
        // on them.
        writer.writeInt(RESPONSE_FIELDS[43], this@FullLoanFragment.pending_voa_orders)
        writer.writeInt(RESPONSE_FIELDS[44], this@FullLoanFragment.needing_report_approval_voa_orders)
        // Each element here is an Allowable_custom_form_request wrapper that delegates to
        // AllowableCustomFormRequestsFragment.
        writer.writeList(RESPONSE_FIELDS[45], this@FullLoanFragment.allowable_custom_form_requests) { list, listItemWriter ->
            list?.forEach {
                listItemWriter.writeObject(it?.marshaller())
            }
        }
        // borrower_pairs is written like the other nullable lists, element by element through
        // Borrower_pair marshallers.
        writer.writeList(RESPONSE_FIELDS[46], this@FullLoanFragment.borrower_pairs) { list, listItemWriter ->
            list?.forEach {
                listItemWriter.writeObject(it?.marshaller())
            }
        }
        // borrower is a single wrapper object, not a list, unlike borrower_pairs just above.
        writer.writeObject(RESPONSE_FIELDS[47], this@FullLoanFragment.borrower?.marshaller())
        // servicer_profile is the only nested object whose fields are declared in this class
        // instead of a separate fragment, so its marshaller writes scalars itself.
        writer.writeObject(RESPONSE_FIELDS[48], this@FullLoanFragment.servicer_profile?.marshaller())
    }

    // Wraps one element of loan_milestones. It keeps the element's __typename and a Fragments
    // holder with the LoanMilestoneFragment read from the same object; no milestone fields are
    // stored here directly.
    data class Loan_milestone(
        val __typename: String,
        val fragments: Fragments
    ) {
        /**
         * Writes __typename first and then lets the fragment holder write into the same writer,
         * mirroring the read order in invoke. The fragment's fields therefore sit beside
         * __typename in one object rather than under a new key.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Loan_milestone.__typename)
            // marshaller() builds the fragment holder's marshaller, and marshal(writer) runs it at
            // once against this writer, inside this marshaller's own call.
            this@Loan_milestone.fragments.marshaller().marshal(writer)
        }

        /**
         * Holds the single fragment spread selected on a milestone, so reading and writing the
         * spread stay separate from handling __typename.
         */
        data class Fragments(
            val loanMilestoneFragment: LoanMilestoneFragment
        ) {
            /**
             * writeFragment lets the fragment's own marshaller write its fields at the writer's
             * current level.
             */
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.loanMilestoneFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * Reads the spread from a reader positioned on the milestone object and builds
                 * LoanMilestoneFragment from the fragment reader through its invoke.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    // The !! makes a null result from readFragment throw NullPointerException, so
                    // a built Fragments never holds an absent fragment.
                    val loanMilestoneFragment = reader.readFragment<LoanMilestoneFragment>(
                        RESPONSE_FIELDS[0],
                        { fragmentReader ->
                            LoanMilestoneFragment.invoke(fragmentReader)
                        }
                    )!!
                    return Fragments(loanMilestoneFragment)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads one milestone element. __typename must be present or !! throws, and then the
             * same reader goes to Fragments so the fragment's fields are read from this same
             * object; the order matches marshaller.
             */
            operator fun invoke(reader: ResponseReader): Loan_milestone {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Fragments(reader) resolves to the companion invoke operator, not the data-class
                // constructor, because the argument is a ResponseReader.
                val fragments = Fragments(reader)
                return Loan_milestone(typename, fragments)
            }
        }
    }

    // Wrapper for each element of loan_doc_folders, shaped like Loan_milestone but carrying a
    // LoanDocFolderFragment.
    data class Loan_doc_folder(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Loan_doc_folder.__typename)
            // The fragment's fields are written into the same object scope after __typename,
            // matching the read order.
            this@Loan_doc_folder.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val loanDocFolderFragment: LoanDocFolderFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.loanDocFolderFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // A null from readFragment for a folder throws here, which aborts reading the
                    // whole enclosing FullLoanFragment.
                    val loanDocFolderFragment = reader.readFragment<LoanDocFolderFragment>(
                        RESPONSE_FIELDS[0],
                        { fragmentReader ->
                            LoanDocFolderFragment.invoke(fragmentReader)
                        }
                    )!!
                    return Fragments(loanDocFolderFragment)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * __typename is required for every folder element that is present; the whole list
             * being nullable does not relax this per element.
             */
            operator fun invoke(reader: ResponseReader): Loan_doc_folder {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Loan_doc_folder(typename, fragments)
            }
        }
    }

    // Wrapper for the optional loan_property object; FullLoanFragment.invoke reaches it through
    // readObject at index 26 and stores the result as nullable.
    data class Loan_property(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Loan_property.__typename)
            this@Loan_property.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val loanPropertyFragment: LoanPropertyFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.loanPropertyFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // The fragment is built by LoanPropertyFragment.invoke from the fragment
                    // reader supplied by readFragment.
                    val loanPropertyFragment = reader.readFragment<LoanPropertyFragment>(
                        RESPONSE_FIELDS[0],
                        { fragmentReader ->
                            LoanPropertyFragment.invoke(fragmentReader)
                        }
                    )!!
                    return Fragments(loanPropertyFragment)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename and then the property fragment from the same object, in the order
             * marshaller writes them.
             */
            operator fun invoke(reader: ResponseReader): Loan_property {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Loan_property(typename, fragments)
            }
        }
    }

    // Wrapper for ob_loan whose holder keeps an ObLoanFragment under the property name
    // oBLoanFragment.
    data class Ob_loan(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Ob_loan.__typename)
            this@Ob_loan.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val oBLoanFragment: ObLoanFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.oBLoanFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // The fragment reader is passed unchanged to ObLoanFragment.invoke, which
                    // builds the whole fragment.
                    val oBLoanFragment = reader.readFragment<ObLoanFragment>(
                        RESPONSE_FIELDS[0],
                        { fragmentReader ->
                            ObLoanFragment.invoke(fragmentReader)
                        }
                    )!!
                    return Fragments(oBLoanFragment)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Read from index 31 of the parent; a missing __typename throws even though ob_loan
             * itself is optional.
             */
            operator fun invoke(reader: ResponseReader): Ob_loan {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Ob_loan(typename, fragments)
            }
        }
    }

    // Buyer_agent and Seller_agent have the same structure, both holding a LoanPartnerFragment.
    // Because data-class equality also requires the same class, a Buyer_agent never equals a
    // Seller_agent, even with identical data.
    data class Buyer_agent(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Buyer_agent.__typename)
            this@Buyer_agent.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val loanPartnerFragment: LoanPartnerFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.loanPartnerFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // LoanPartnerFragment.invoke builds the partner fragment, the same call
                    // Seller_agent makes for its own fragment.
                    val loanPartnerFragment = reader.readFragment<LoanPartnerFragment>(
                        RESPONSE_FIELDS[0],
                        { fragmentReader ->
                            LoanPartnerFragment.invoke(fragmentReader)
                        }
                    )!!
                    return Fragments(loanPartnerFragment)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Read from index 37 of the parent, with __typename first and then the partner
             * fragment from the same object.
             */
            operator fun invoke(reader: ResponseReader): Buyer_agent {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Buyer_agent(typename, fragments)
            }
        }
    }

    // Read from index 38, right after buyer_agent, and written in the same
    // __typename-then-fragment order.
    data class Seller_agent(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Seller_agent.__typename)
            this@Seller_agent.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val loanPartnerFragment: LoanPartnerFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.loanPartnerFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val loanPartnerFragment = reader.readFragment<LoanPartnerFragment>(
                        RESPONSE_FIELDS[0],
                        { fragmentReader ->
                            LoanPartnerFragment.invoke(fragmentReader)
                        }
                    )!!
                    return Fragments(loanPartnerFragment)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * A missing __typename on the seller object throws NullPointerException, like the
             * other wrappers.
             */
            operator fun invoke(reader: ResponseReader): Seller_agent {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Seller_agent(typename, fragments)
            }
        }
    }

    // Wrapper for each element of loan_details, holding one LoanDetailFragment read from the
    // element's own object.
    data class Loan_detail(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Loan_detail.__typename)
            this@Loan_detail.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val loanDetailFragment: LoanDetailFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.loanDetailFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val loanDetailFragment = reader.readFragment<LoanDetailFragment>(
                        RESPONSE_FIELDS[0],
                        { fragmentReader ->
                            LoanDetailFragment.invoke(fragmentReader)
                        }
                    )!!
                    return Fragments(loanDetailFragment)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Called once per present element of loan_details by the list reader in the parent's
             * invoke.
             */
            operator fun invoke(reader: ResponseReader): Loan_detail {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Loan_detail(typename, fragments)
            }
        }
    }

    // Wrapper for each element of allowable_custom_form_requests, delegating its fields to
    // AllowableCustomFormRequestsFragment.
    data class Allowable_custom_form_request(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Allowable_custom_form_request.__typename)
            this@Allowable_custom_form_request.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val allowableCustomFormRequestsFragment: AllowableCustomFormRequestsFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.allowableCustomFormRequestsFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val allowableCustomFormRequestsFragment = reader.readFragment<AllowableCustomFormRequestsFragment>(
                        RESPONSE_FIELDS[0],
                        { fragmentReader ->
                            AllowableCustomFormRequestsFragment.invoke(fragmentReader)
                        }
                    )!!
                    return Fragments(allowableCustomFormRequestsFragment)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Built per list element; the result is stored in a nullable element slot of the
             * parent's list.
             */
            operator fun invoke(reader: ResponseReader): Allowable_custom_form_request {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Allowable_custom_form_request(typename, fragments)
            }
        }
    }

    // Wrapper for each element of borrower_pairs, holding a BorrowerPairFragment.
    data class Borrower_pair(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Borrower_pair.__typename)
            this@Borrower_pair.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val borrowerPairFragment: BorrowerPairFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.borrowerPairFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val borrowerPairFragment = reader.readFragment<BorrowerPairFragment>(
                        RESPONSE_FIELDS[0],
                        { fragmentReader ->
                            BorrowerPairFragment.invoke(fragmentReader)
                        }
                    )!!
                    return Fragments(borrowerPairFragment)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename before the pair fragment, the order Borrower_pair.marshaller writes
             * them.
             */
            operator fun invoke(reader: ResponseReader): Borrower_pair {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Borrower_pair(typename, fragments)
            }
        }
    }

    // Wrapper for the single optional borrower object, holding a LoanBorrowerFragment rather than
    // a list of pairs.
    data class Borrower(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Borrower.__typename)
            this@Borrower.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val loanBorrowerFragment: LoanBorrowerFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.loanBorrowerFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val loanBorrowerFragment = reader.readFragment<LoanBorrowerFragment>(
                        RESPONSE_FIELDS[0],
                        { fragmentReader ->
                            LoanBorrowerFragment.invoke(fragmentReader)
                        }
                    )!!
                    return Fragments(loanBorrowerFragment)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Read from index 47 of the parent; an absent borrower leaves the parent's property
             * null, but a present one must carry __typename.
             */
            operator fun invoke(reader: ResponseReader): Borrower {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Borrower(typename, fragments)
            }
        }
    }

    // Holds the servicer_profile selection, which the fragment text lists field by field instead
    // of spreading a fragment, so this class has its own descriptors and reads them directly. id
    // and guid are required ID values; name and last_name may be null.
    data class Servicer_profile(
        val __typename: String,
        val id: String,
        val guid: String,
        val name: String?,
        val last_name: String?
    ) {
        /**
         * Writes the fields in descriptor order 0 to 4, the same order invoke reads them.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Servicer_profile.__typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Servicer_profile.id)
            writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@Servicer_profile.guid)
            writer.writeString(RESPONSE_FIELDS[3], this@Servicer_profile.name)
            writer.writeString(RESPONSE_FIELDS[4], this@Servicer_profile.last_name)
        }

        companion object {
            /**
             * The nullable flags are false for __typename, id and guid and true for name and
             * last_name, matching where invoke uses !!.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forCustomType("guid", "guid", null, false, CustomType.ID, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("last_name", "last_name", null, true, null)
            )

            /**
             * A missing __typename, id or guid throws NullPointerException from !!, which aborts
             * reading the whole enclosing FullLoanFragment. A missing name or last_name just gives
             * null.
             */
            operator fun invoke(reader: ResponseReader): Servicer_profile {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val guid = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                val name = reader.readString(RESPONSE_FIELDS[3])
                val lastName = reader.readString(RESPONSE_FIELDS[4])
                // Positional arguments follow the constructor order: typename, id, guid, name,
                // last name.
                return Servicer_profile(typename, id, guid, name, lastName)
            }
        }
    }

    // Holds the fragment text, the field descriptors and the reading entry point, all shared by
    // the class rather than held per instance.
    companion object {
        /**
         * trimMargin strips each line's leading whitespace up to and including the | marker and
         * drops the blank last line, which leaves the GraphQL fragment text. Its selections follow
         * the descriptor array's order, and each nested object selects __typename before its
         * spread, which is what the wrapper classes read first.
         */
        val FRAGMENT_DEFINITION: String =
            """fragment FullLoanFragment on Loan {
  |  __typename
  |  id
  |  loan_guid
  |  loan_app_guid
  |  updated_at
  |  created_at
  |  loan_number
  |  loan_program
  |  loan_purpose
  |  loan_amount
  |  active
  |  loan_term
  |  loan_type
  |  amortization_type
  |  allow_credit_order
  |  has_credit_reports
  |  has_loan_docs
  |  allow_loan_app_access
  |  prequal_letter_sent
  |  allow_pre_approval
  |  allow_voa_order
  |  allow_prequal
  |  allow_ob_search
  |  loan_milestones {
  |    __typename
  |    ...LoanMilestoneFragment
  |  }
  |  loan_folder
  |  loan_doc_folders {
  |    __typename
  |    ...LoanDocFolderFragment
  |  }
  |  loan_property {
  |    __typename
  |    ...LoanPropertyFragment
  |  }
  |  rate_lock_enabled
  |  rate_locked
  |  rate_lock_color
  |  rate_expiration_time
  |  ob_loan {
  |    __typename
  |    ...OBLoanFragment
  |  }
  |  can_view_du_findings
  |  can_request_du_findings
  |  has_custom_form_requests
  |  has_disclosure_packages
  |  disclosure_alert_count
  |  buyer_agent {
  |    __typename
  |    ...LoanPartnerFragment
  |  }
  |  seller_agent {
  |    __typename
  |    ...LoanPartnerFragment
  |  }
  |  allow_request_loan_info_access
  |  is_last_completed_milestone_visible
  |  loan_details {
  |    __typename
  |    ...LoanDetailFragment
  |  }
  |  has_voa_order
  |  pending_voa_orders
  |  needing_report_approval_voa_orders
  |  allowable_custom_form_requests {
  |    __typename
  |    ...AllowableCustomFormRequestsFragment
  |  }
  |  borrower_pairs {
  |    __typename
  |    ...BorrowerPairFragment
  |  }
  |  borrower {
  |    __typename
  |    ...LoanBorrowerFragment
  |  }
  |  servicer_profile {
  |    __typename
  |    id
  |    guid
  |    name
  |    last_name
  |  }
  |}
        """.trimMargin()

        // Field descriptors, indexed in the same order as they are read and written
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forCustomType("loan_guid", "loan_guid", null, false, CustomType.ID, null),
            ResponseField.forCustomType("loan_app_guid", "loan_app_guid", null, true, CustomType.ID, null),
            ResponseField.forCustomType("updated_at", "updated_at", null, false, CustomType.ISO8601DATETIME, null),
            ResponseField.forCustomType("created_at", "created_at", null, false, CustomType.ISO8601DATETIME, null),
            ResponseField.forString("loan_number", "loan_number", null, true, null),
            ResponseField.forString("loan_program", "loan_program", null, true, null),
            ResponseField.forString("loan_purpose", "loan_purpose", null, true, null),
            ResponseField.forDouble("loan_amount", "loan_amount", null, true, null),
            ResponseField.forBoolean("active", "active", null, true, null),
            ResponseField.forInt("loan_term", "loan_term", null, true, null),
            ResponseField.forString("loan_type", "loan_type", null, true, null),
            ResponseField.forString("amortization_type", "amortization_type", null, true, null),
            ResponseField.forBoolean("allow_credit_order", "allow_credit_order", null, true, null),
            ResponseField.forBoolean("has_credit_reports", "has_credit_reports", null, true, null),
            ResponseField.forBoolean("has_loan_docs", "has_loan_docs", null, true, null),
            ResponseField.forBoolean("allow_loan_app_access", "allow_loan_app_access", null, false, null),
            ResponseField.forBoolean("prequal_letter_sent", "prequal_letter_sent", null, true, null),
            ResponseField.forBoolean("allow_pre_approval", "allow_pre_approval", null, true, null),
            ResponseField.forBoolean("allow_voa_order", "allow_voa_order", null, true, null),
            ResponseField.forBoolean("allow_prequal", "allow_prequal", null, false, null),
            ResponseField.forBoolean("allow_ob_search", "allow_ob_search", null, true, null),
            ResponseField.forList("loan_milestones", "loan_milestones", null, false, null),
            ResponseField.forString("loan_folder", "loan_folder", null, true, null),
            ResponseField.forList("loan_doc_folders", "loan_doc_folders", null, true, null),
            ResponseField.forObject("loan_property", "loan_property", null, true, null),
            ResponseField.forBoolean("rate_lock_enabled", "rate_lock_enabled", null, true, null),
            ResponseField.forBoolean("rate_locked", "rate_locked", null, true, null),
            ResponseField.forString("rate_lock_color", "rate_lock_color", null, true, null),
            ResponseField.forCustomType("rate_expiration_time", "rate_expiration_time", null, true, CustomType.ISO8601DATETIME, null),
            ResponseField.forObject("ob_loan", "ob_loan", null, true, null),
            ResponseField.forBoolean("can_view_du_findings", "can_view_du_findings", null, false, null),
            ResponseField.forBoolean("can_request_du_findings", "can_request_du_findings", null, false, null),
            ResponseField.forBoolean("has_custom_form_requests", "has_custom_form_requests", null, false, null),
            ResponseField.forBoolean("has_disclosure_packages", "has_disclosure_packages", null, true, null),
            ResponseField.forInt("disclosure_alert_count", "disclosure_alert_count", null, true, null),
            ResponseField.forObject("buyer_agent", "buyer_agent", null, true, null),
            ResponseField.forObject("seller_agent", "seller_agent", null, true, null),
            ResponseField.forBoolean("allow_request_loan_info_access", "allow_request_loan_info_access", null, true, null),
            ResponseField.forBoolean("is_last_completed_milestone_visible", "is_last_completed_milestone_visible", null, true, null),
            ResponseField.forList("loan_details", "loan_details", null, true, null),
            ResponseField.forBoolean("has_voa_order", "has_voa_order", null, true, null),
            ResponseField.forInt("pending_voa_orders", "pending_voa_orders", null, true, null),
            ResponseField.forInt("needing_report_approval_voa_orders", "needing_report_approval_voa_orders", null, true, null),
            ResponseField.forList("allowable_custom_form_requests", "allowable_custom_form_requests", null, true, null),
            ResponseField.forList("borrower_pairs", "borrower_pairs", null, true, null),
            ResponseField.forObject("borrower", "borrower", null, true, null),
            ResponseField.forObject("servicer_profile", "servicer_profile", null, true, null)
        )

        /**
         * Builds an instance from a reader positioned on a Loan object. Kotlin evaluates named
         * arguments in the order written, so the reads run from index 0 to 48 in sequence. Eleven
         * arguments end in !!, and any of those fields being null throws NullPointerException. For
         * example, a response with allow_prequal null fails at index 21 even if every other field
         * is valid. Nested objects and list items are each built by their wrapper's invoke through
         * readObject.
         */
        operator fun invoke(reader: ResponseReader): FullLoanFragment = FullLoanFragment(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            loan_guid = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
            loan_app_guid = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField),
            updated_at = reader.readCustomType<Date>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!,
            created_at = reader.readCustomType<Date>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!,
            loan_number = reader.readString(RESPONSE_FIELDS[6]),
            loan_program = reader.readString(RESPONSE_FIELDS[7]),
            loan_purpose = reader.readString(RESPONSE_FIELDS[8]),
            loan_amount = reader.readDouble(RESPONSE_FIELDS[9]),
            active = reader.readBoolean(RESPONSE_FIELDS[10]),
            loan_term = reader.readInt(RESPONSE_FIELDS[11]),
            loan_type = reader.readString(RESPONSE_FIELDS[12]),
            amortization_type = reader.readString(RESPONSE_FIELDS[13]),
            allow_credit_order = reader.readBoolean(RESPONSE_FIELDS[14]),
            has_credit_reports = reader.readBoolean(RESPONSE_FIELDS[15]),
            has_loan_docs = reader.readBoolean(RESPONSE_FIELDS[16]),
            allow_loan_app_access = reader.readBoolean(RESPONSE_FIELDS[17])!!,
            prequal_letter_sent = reader.readBoolean(RESPONSE_FIELDS[18]),
            allow_pre_approval = reader.readBoolean(RESPONSE_FIELDS[19]),
            allow_voa_order = reader.readBoolean(RESPONSE_FIELDS[20]),
            allow_prequal = reader.readBoolean(RESPONSE_FIELDS[21])!!,
            allow_ob_search = reader.readBoolean(RESPONSE_FIELDS[22]),
            loan_milestones = reader.readList<Loan_milestone>(RESPONSE_FIELDS[23]) { listItemReader ->
                listItemReader.readObject<Loan_milestone> { itemReader ->
                    Loan_milestone.invoke(itemReader)
                }
            }!!,
            loan_folder = reader.readString(RESPONSE_FIELDS[24]),
            loan_doc_folders = reader.readList<Loan_doc_folder>(RESPONSE_FIELDS[25]) { listItemReader ->
                listItemReader.readObject<Loan_doc_folder> { itemReader ->
                    Loan_doc_folder.invoke(itemReader)
                }
            },
            loan_property = reader.readObject<Loan_property>(RESPONSE_FIELDS[26]) { objectReader ->
                Loan_property.invoke(objectReader)
            },
            rate_lock_enabled = reader.readBoolean(RESPONSE_FIELDS[27]),
            rate_locked = reader.readBoolean(RESPONSE_FIELDS[28]),
            rate_lock_color = reader.readString(RESPONSE_FIELDS[29]),
            rate_expiration_time = reader.readCustomType<Date>(RESPONSE_FIELDS[30] as ResponseField.CustomTypeField),
            ob_loan = reader.readObject<Ob_loan>(RESPONSE_FIELDS[31]) { objectReader ->
                Ob_loan.invoke(objectReader)
            },
            can_view_du_findings = reader.readBoolean(RESPONSE_FIELDS[32])!!,
            can_request_du_findings = reader.readBoolean(RESPONSE_FIELDS[33])!!,
            has_custom_form_requests = reader.readBoolean(RESPONSE_FIELDS[34])!!,
            has_disclosure_packages = reader.readBoolean(RESPONSE_FIELDS[35]),
            disclosure_alert_count = reader.readInt(RESPONSE_FIELDS[36]),
            buyer_agent = reader.readObject<Buyer_agent>(RESPONSE_FIELDS[37]) { objectReader ->
                Buyer_agent.invoke(objectReader)
            },
            seller_agent = reader.readObject<Seller_agent>(RESPONSE_FIELDS[38]) { objectReader ->
                Seller_agent.invoke(objectReader)
            },
            allow_request_loan_info_access = reader.readBoolean(RESPONSE_FIELDS[39]),
            is_last_completed_milestone_visible = reader.readBoolean(RESPONSE_FIELDS[40]),
            loan_details = reader.readList<Loan_detail>(RESPONSE_FIELDS[41]) { listItemReader ->
                listItemReader.readObject<Loan_detail> { itemReader ->
                    Loan_detail.invoke(itemReader)
                }
            },
            has_voa_order = reader.readBoolean(RESPONSE_FIELDS[42]),
            pending_voa_orders = reader.readInt(RESPONSE_FIELDS[43]),
            needing_report_approval_voa_orders = reader.readInt(RESPONSE_FIELDS[44]),
            allowable_custom_form_requests = reader.readList<Allowable_custom_form_request>(RESPONSE_FIELDS[45]) { listItemReader ->
                listItemReader.readObject<Allowable_custom_form_request> { itemReader ->
                    Allowable_custom_form_request.invoke(itemReader)
                }
            },
            borrower_pairs = reader.readList<Borrower_pair>(RESPONSE_FIELDS[46]) { listItemReader ->
                listItemReader.readObject<Borrower_pair> { itemReader ->
                    Borrower_pair.invoke(itemReader)
                }
            },
            borrower = reader.readObject<Borrower>(RESPONSE_FIELDS[47]) { objectReader ->
                Borrower.invoke(objectReader)
            },
            servicer_profile = reader.readObject<Servicer_profile>(RESPONSE_FIELDS[48]) { objectReader ->
                Servicer_profile.invoke(objectReader)
            }
        )
    }
}
