/*
 * Turns a BorrowerPair object of a GraphQL response into nested data classes and back. The
 * top-level invoke reads the pair's scalars, then hands each person's sub-object to Borrower or
 * Co_borrower. Those read __typename and pass the same reader on to their Fragments, so
 * LoanBorrowerFragment's fields come from the person's own object rather than from a nested key.
 * Each marshaller mirrors its invoke: it writes fields in RESPONSE_FIELDS order and leaves the
 * person's other fields to LoanBorrowerFragment's marshaller.
 */
package app.loan

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * Parsed form of the BorrowerPairFragment selection on BorrowerPair: a borrower and the
 * co-borrower applying with them, either of which may be absent. Both people carry
 * LoanBorrowerFragment, so a query that spreads this fragment must also define that one.
 */
data class BorrowerPairFragment(
    val __typename: String,
    val id: String,
    val borrower: Borrower?,
    val co_borrower: Co_borrower?
) {
    /**
     * Indices 2 and 3 refer to this outer four-entry array. A null borrower or co_borrower hands
     * writeObject a null marshaller through the safe call.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@BorrowerPairFragment.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@BorrowerPairFragment.id)
        writer.writeObject(RESPONSE_FIELDS[2], this@BorrowerPairFragment.borrower?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[3], this@BorrowerPairFragment.co_borrower?.marshaller())
    }

    data class Borrower(val __typename: String, val fragments: Fragments) {
        /**
         * Here RESPONSE_FIELDS resolves to Borrower's own one-entry array, which hides the outer
         * one. __typename is written first, and then the fragment writes its fields into the same
         * object.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Borrower.__typename)
            this@Borrower.fragments.marshaller().marshal(writer)
        }

        /**
         * Holds the borrower object's spread fragments. LoanBorrowerFragment is the only one and
         * is not nullable.
         */
        data class Fragments(val loanBorrowerFragment: LoanBorrowerFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.loanBorrowerFragment.marshaller())
            }

            companion object {
                /**
                 * The entry passes no type conditions to forFragment, so the fragment is read
                 * whatever the object's __typename.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // The !! turns a fragment the reader could not build into a
                    // NullPointerException, so a Borrower never lacks its LoanBorrowerFragment.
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
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * The same reader serves both steps. For example, an object with __typename
             * "Borrower", id "7" and only email set gives Borrower("Borrower",
             * Fragments(LoanBorrowerFragment("Borrower", "7", null, null, null, email))).
             */
            operator fun invoke(reader: ResponseReader): Borrower {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Borrower(typename, fragments)
            }
        }
    }

    // Same shape as Borrower, for the co-borrower.
    data class Co_borrower(val __typename: String, val fragments: Fragments) {
        /**
         * Resolves RESPONSE_FIELDS to Co_borrower's own array, as Borrower does.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Co_borrower.__typename)
            this@Co_borrower.fragments.marshaller().marshal(writer)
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
                    // Throws NullPointerException through !! when no fragment is produced, as on
                    // the borrower side.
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
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename and then the fragment from one reader, so the co-borrower's fields
             * sit flat in its object.
             */
            operator fun invoke(reader: ResponseReader): Co_borrower {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Co_borrower(typename, fragments)
            }
        }
    }

    companion object {
        /**
         * trimMargin strips each line up to its | and drops the blank first and last lines, which
         * leaves the fragment text with two-space indents.
         */
        val FRAGMENT_DEFINITION: String =
            """fragment BorrowerPairFragment on BorrowerPair {
  |  __typename
  |  id
  |  borrower {
  |    __typename
  |    ...LoanBorrowerFragment
  |  }
  |  co_borrower {
  |    __typename
  |    ...LoanBorrowerFragment
  |  }
  |}
        """.trimMargin()

        /**
         * borrower and co_borrower are marked optional to match the nullable properties.
         * __typename and id are required and are enforced with !! in invoke.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forObject("borrower", "borrower", null, true, null),
            ResponseField.forObject("co_borrower", "co_borrower", null, true, null)
        )

        /**
         * readObject runs the lambda for a present sub-object, so each person is parsed by its own
         * class. A missing __typename or id on the pair throws NullPointerException.
         */
        operator fun invoke(reader: ResponseReader): BorrowerPairFragment = BorrowerPairFragment(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            borrower = reader.readObject<Borrower>(RESPONSE_FIELDS[2]) { objectReader ->
                Borrower.invoke(objectReader)
            },
            co_borrower = reader.readObject<Co_borrower>(RESPONSE_FIELDS[3]) { objectReader ->
                Co_borrower.invoke(objectReader)
            }
        )
    }
}
