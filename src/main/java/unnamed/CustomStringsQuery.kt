/*
 * Declares a GraphQL query without variables that asks for one optional
 * effective_servicer_profile_settings object, whose required content_setting object holds
 * __typename plus 39 more string fields. Parsing runs from DataResponseMapper.map into
 * Data(reader), then EffectiveServicerProfileSettings(reader), then ContentSetting(reader);
 * writing back follows the same chain through nested marshaller() lambdas. Each nested class keeps
 * a private FIELDS array that invoke and marshaller index by position, so the array order, read
 * order, write order and constructor order must agree. Only the outermost object may be null;
 * every nested read uses !!, so one null value makes the whole parse throw.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.ralmetia.common.apollo.ApolloOperation
import okio.ByteString

/**
 * Query class for the customStrings operation. The first two type arguments are both Data, and
 * wrapData() returns its argument unchanged, so the wrapped result is the parsed result itself.
 */
class CustomStringsQuery : ApolloOperation<CustomStringsQuery.Data>(QUERY_DOCUMENT, OPERATION_NAME),
    Query<CustomStringsQuery.Data, CustomStringsQuery.Data, Operation.Variables> {
    /**
     * Hands back the string built once in the companion, which is also the first argument given to
     * the superclass constructor. Every call returns the same instance, and the text is already
     * minified.
     */
    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }


    /**
     * Returns the single OPERATION_NAME object from the companion, whose name() gives the same
     * operation name that follows "query" in QUERY_DOCUMENT.
     */
    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * A fixed literal kept in the source. Nothing computes it from QUERY_DOCUMENT at runtime, so
     * editing the query text leaves this value as it is.
     */
    override fun operationId(): String {
        return "74f6d3a4bda35c5708e9609773773d8ead4a1e6896ce8391c05e59e194a03903"
    }

    /**
     * Because the data type and the wrapped type are the same, no conversion is needed here; a
     * null input comes back as null.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Returns the shared Operation.EMPTY_VARIABLES instance instead of building one per call.
     * QUERY_DOCUMENT declares no variables for this operation.
     */
    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    /**
     * Builds a new DataResponseMapper on each call. The mapper holds no fields, so a fresh
     * instance costs nothing and simply forwards to Data(reader).
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return DataResponseMapper()
    }

    /**
     * Passes this query and both flags unchanged to OperationRequestBodyComposer.compose and adds
     * nothing of its own.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Holds the content_setting object: 40 non-null strings, with __typename first. The position
     * of a property in the constructor is the index its ResponseField has in FIELDS, and invoke
     * and marshaller both rely on that pairing. A new string field has to be added to the
     * constructor, FIELDS, invoke, marshaller, toString and the selection in QUERY_DOCUMENT. If it
     * is left out of any of these, it is not requested, not read or not written.
     */
    data class ContentSetting(
        val typename: String,
        val loanAppContinueBody: String,
        val loanAppContinueButton: String,
        val loanAppContinueTitle: String,
        val loanAppFinishedBody: String,
        val loanAppFinishedTitle: String,
        val loanOfficerTerm: String,
        val preApprovalTerm: String,
        val preQualTerm: String,
        val requestedDocsTerm: String,
        val loanAppSendBody: String,
        val loanAppSendButton: String,
        val loanAppSendTitle: String,
        val shareThisAppTerm: String,
        val loanAppStartBody: String,
        val loanAppStartButton: String,
        val loanAppStartTitle: String,
        val supportEmail: String,
        val supportPhone: String,
        val visitWebsiteTerm: String,
        val loanInfoAccessMessage: String,
        val loanInfoAccessButton: String,
        val creditAuthFlowConfirmation: String,
        val scannerTakePictureButton: String,
        val scannerSendFileButton: String,
        val scannerDraftsAndSentButton: String,
        val twoFactorAuthEnterCodeMessage: String,
        val twoFactorAuthGetNewCodeButton: String,
        val twoFactorAuthSelectMethodMessage: String,
        val twoFactorAuthSendCodeButton: String,
        val twoFactorAuthRequiredMessage: String,
        val twoFactorAuthVerifyCodeButton: String,
        val twoFactorAuthVerifyPhoneTitle: String,
        val twoFactorAuthVerifyPhoneMessage: String,
        val twoFactorAuthVerifyPhoneButton: String,
        val twoFactorAuthVerifyPhoneCancelButton: String,
        val newLoanAppMenuText: String,
        val newLoanAppDialogText: String,
        val newLoanAppDialogCheckbox: String,
        val newLoanAppDialogConfirmButton: String
    ) {
        // Returns a lambda that captures this instance. Nothing is written until a caller runs the
        // lambda with a writer, and then the fields go out in FIELDS order, from index 0 to index
        // 39.
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], this@ContentSetting.typename)
                // The index chooses the key a value is written under. FIELDS[1] is
                // loan_app_continue_body, so it must carry loanAppContinueBody. Moving a value to
                // a different index still compiles, because every field is a String, but the value
                // lands under the wrong key.
                writer.writeString(FIELDS[1], this@ContentSetting.loanAppContinueBody)
                writer.writeString(FIELDS[2], this@ContentSetting.loanAppContinueButton)
                writer.writeString(FIELDS[3], this@ContentSetting.loanAppContinueTitle)
                writer.writeString(FIELDS[4], this@ContentSetting.loanAppFinishedBody)
                writer.writeString(FIELDS[5], this@ContentSetting.loanAppFinishedTitle)
                writer.writeString(FIELDS[6], this@ContentSetting.loanOfficerTerm)
                writer.writeString(FIELDS[7], this@ContentSetting.preApprovalTerm)
                writer.writeString(FIELDS[8], this@ContentSetting.preQualTerm)
                // Index 9 is the last of the first ten entries: __typename, then nine loan and
                // term strings, in the same order as the constructor.
                writer.writeString(FIELDS[9], this@ContentSetting.requestedDocsTerm)
                writer.writeString(FIELDS[10], this@ContentSetting.loanAppSendBody)
                writer.writeString(FIELDS[11], this@ContentSetting.loanAppSendButton)
                writer.writeString(FIELDS[12], this@ContentSetting.loanAppSendTitle)
                writer.writeString(FIELDS[13], this@ContentSetting.shareThisAppTerm)
                writer.writeString(FIELDS[14], this@ContentSetting.loanAppStartBody)
                writer.writeString(FIELDS[15], this@ContentSetting.loanAppStartButton)
                writer.writeString(FIELDS[16], this@ContentSetting.loanAppStartTitle)
                // Indexes 17 and 18 are written as plain strings like the others. No formatting or
                // checking of email or phone text is done here.
                writer.writeString(FIELDS[17], this@ContentSetting.supportEmail)
                writer.writeString(FIELDS[18], this@ContentSetting.supportPhone)
                writer.writeString(FIELDS[19], this@ContentSetting.visitWebsiteTerm)
                writer.writeString(FIELDS[20], this@ContentSetting.loanInfoAccessMessage)
                writer.writeString(FIELDS[21], this@ContentSetting.loanInfoAccessButton)
                // From index 22 onward the write order still follows the constructor, and FIELDS
                // keeps the same sequence.
                writer.writeString(FIELDS[22], this@ContentSetting.creditAuthFlowConfirmation)
                writer.writeString(FIELDS[23], this@ContentSetting.scannerTakePictureButton)
                writer.writeString(FIELDS[24], this@ContentSetting.scannerSendFileButton)
                writer.writeString(FIELDS[25], this@ContentSetting.scannerDraftsAndSentButton)
                writer.writeString(FIELDS[26], this@ContentSetting.twoFactorAuthEnterCodeMessage)
                writer.writeString(FIELDS[27], this@ContentSetting.twoFactorAuthGetNewCodeButton)
                writer.writeString(FIELDS[28], this@ContentSetting.twoFactorAuthSelectMethodMessage)
                writer.writeString(FIELDS[29], this@ContentSetting.twoFactorAuthSendCodeButton)
                writer.writeString(FIELDS[30], this@ContentSetting.twoFactorAuthRequiredMessage)
                // The twelve twoFactorAuth values take indexes 26 to 35 without gaps, in the same
                // order as their FIELDS entries.
                writer.writeString(FIELDS[31], this@ContentSetting.twoFactorAuthVerifyCodeButton)
                writer.writeString(FIELDS[32], this@ContentSetting.twoFactorAuthVerifyPhoneTitle)
                writer.writeString(FIELDS[33], this@ContentSetting.twoFactorAuthVerifyPhoneMessage)
                writer.writeString(FIELDS[34], this@ContentSetting.twoFactorAuthVerifyPhoneButton)
                writer.writeString(FIELDS[35], this@ContentSetting.twoFactorAuthVerifyPhoneCancelButton)
                writer.writeString(FIELDS[36], this@ContentSetting.newLoanAppMenuText)
                writer.writeString(FIELDS[37], this@ContentSetting.newLoanAppDialogText)
                writer.writeString(FIELDS[38], this@ContentSetting.newLoanAppDialogCheckbox)
                // Index 39 is the last entry of the 40-element FIELDS array. A higher index here
                // would throw ArrayIndexOutOfBoundsException when the lambda runs.
                writer.writeString(FIELDS[39], this@ContentSetting.newLoanAppDialogConfirmButton)
            }
        }

        // Uses the GraphQL field names.
        override fun toString(): String {
            // Only toString is overridden. equals, hashCode, copy and the componentN functions are
            // still generated from all 40 properties. Each value is placed in the text exactly as
            // stored, with no quoting.
            return "Content_setting(__typename=$typename, loan_app_continue_body=$loanAppContinueBody, " +
                "loan_app_continue_button=$loanAppContinueButton, loan_app_continue_title=$loanAppContinueTitle, " +
                "loan_app_finished_body=$loanAppFinishedBody, loan_app_finished_title=$loanAppFinishedTitle, " +
                "loan_officer_term=$loanOfficerTerm, pre_approval_term=$preApprovalTerm, pre_qual_term=$preQualTerm, " +
                "requested_docs_term=$requestedDocsTerm, loan_app_send_body=$loanAppSendBody, " +
                "loan_app_send_button=$loanAppSendButton, loan_app_send_title=$loanAppSendTitle, " +
                "share_this_app_term=$shareThisAppTerm, loan_app_start_body=$loanAppStartBody, " +
                "loan_app_start_button=$loanAppStartButton, loan_app_start_title=$loanAppStartTitle, " +
                "support_email=$supportEmail, support_phone=$supportPhone, visit_website_term=$visitWebsiteTerm, " +
                "loan_info_access_message=$loanInfoAccessMessage, loan_info_access_button=$loanInfoAccessButton, " +
                "credit_auth_flow_confirmation=$creditAuthFlowConfirmation, " +
                "scanner_take_picture_button=$scannerTakePictureButton, " +
                "scanner_send_file_button=$scannerSendFileButton, " +
                "scanner_drafts_and_sent_button=$scannerDraftsAndSentButton, " +
                "two_factor_auth_enter_code_message=$twoFactorAuthEnterCodeMessage, " +
                "two_factor_auth_get_new_code_button=$twoFactorAuthGetNewCodeButton, " +
                "two_factor_auth_select_method_message=$twoFactorAuthSelectMethodMessage, " +
                "two_factor_auth_send_code_button=$twoFactorAuthSendCodeButton, " +
                "two_factor_auth_required_message=$twoFactorAuthRequiredMessage, " +
                "two_factor_auth_verify_code_button=$twoFactorAuthVerifyCodeButton, " +
                "two_factor_auth_verify_phone_title=$twoFactorAuthVerifyPhoneTitle, " +
                "two_factor_auth_verify_phone_message=$twoFactorAuthVerifyPhoneMessage, " +
                "two_factor_auth_verify_phone_button=$twoFactorAuthVerifyPhoneButton, " +
                "two_factor_auth_verify_phone_cancel_button=$twoFactorAuthVerifyPhoneCancelButton, " +
                "new_loan_app_menu_text=$newLoanAppMenuText, new_loan_app_dialog_text=$newLoanAppDialogText, " +
                "new_loan_app_dialog_checkbox=$newLoanAppDialogCheckbox, " +
                "new_loan_app_dialog_confirm_button=$newLoanAppDialogConfirmButton)"
        }

        // The companion holds the FIELDS array shared by all instances and an invoke operator.
        // Because of invoke, ContentSetting(reader) parses a response instead of calling the
        // 40-argument constructor.
        companion object {
            /**
             * Every entry uses the same text for its response name and its field name, so no
             * aliases are involved. Each also passes null arguments, false for the fourth
             * (optional) flag and null conditions. The 40 entries line up with the 40 constructor
             * parameters.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString(
                    "loan_app_continue_body",
                    "loan_app_continue_body",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "loan_app_continue_button",
                    "loan_app_continue_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "loan_app_continue_title",
                    "loan_app_continue_title",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "loan_app_finished_body",
                    "loan_app_finished_body",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "loan_app_finished_title",
                    "loan_app_finished_title",
                    null,
                    false,
                    null
                ),
                ResponseField.forString("loan_officer_term", "loan_officer_term", null, false, null),
                ResponseField.forString("pre_approval_term", "pre_approval_term", null, false, null),
                ResponseField.forString("pre_qual_term", "pre_qual_term", null, false, null),
                ResponseField.forString("requested_docs_term", "requested_docs_term", null, false, null),
                ResponseField.forString("loan_app_send_body", "loan_app_send_body", null, false, null),
                ResponseField.forString(
                    "loan_app_send_button",
                    "loan_app_send_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString("loan_app_send_title", "loan_app_send_title", null, false, null),
                ResponseField.forString("share_this_app_term", "share_this_app_term", null, false, null),
                ResponseField.forString("loan_app_start_body", "loan_app_start_body", null, false, null),
                ResponseField.forString(
                    "loan_app_start_button",
                    "loan_app_start_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "loan_app_start_title",
                    "loan_app_start_title",
                    null,
                    false,
                    null
                ),
                ResponseField.forString("support_email", "support_email", null, false, null),
                ResponseField.forString("support_phone", "support_phone", null, false, null),
                ResponseField.forString("visit_website_term", "visit_website_term", null, false, null),
                ResponseField.forString(
                    "loan_info_access_message",
                    "loan_info_access_message",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "loan_info_access_button",
                    "loan_info_access_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "credit_auth_flow_confirmation",
                    "credit_auth_flow_confirmation",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "scanner_take_picture_button",
                    "scanner_take_picture_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "scanner_send_file_button",
                    "scanner_send_file_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "scanner_drafts_and_sent_button",
                    "scanner_drafts_and_sent_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "two_factor_auth_enter_code_message",
                    "two_factor_auth_enter_code_message",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "two_factor_auth_get_new_code_button",
                    "two_factor_auth_get_new_code_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "two_factor_auth_select_method_message",
                    "two_factor_auth_select_method_message",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "two_factor_auth_send_code_button",
                    "two_factor_auth_send_code_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "two_factor_auth_required_message",
                    "two_factor_auth_required_message",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "two_factor_auth_verify_code_button",
                    "two_factor_auth_verify_code_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "two_factor_auth_verify_phone_title",
                    "two_factor_auth_verify_phone_title",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "two_factor_auth_verify_phone_message",
                    "two_factor_auth_verify_phone_message",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "two_factor_auth_verify_phone_button",
                    "two_factor_auth_verify_phone_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "two_factor_auth_verify_phone_cancel_button",
                    "two_factor_auth_verify_phone_cancel_button",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "new_loan_app_menu_text",
                    "new_loan_app_menu_text",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "new_loan_app_dialog_text",
                    "new_loan_app_dialog_text",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "new_loan_app_dialog_checkbox",
                    "new_loan_app_dialog_checkbox",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "new_loan_app_dialog_confirm_button",
                    "new_loan_app_dialog_confirm_button",
                    null,
                    false,
                    null
                )
            )

            /**
             * Reads the 40 strings one at a time, in FIELDS order, and builds the object only
             * after all of them are read. Each !! turns a null string into a NullPointerException,
             * which stops the parse, so no partly filled ContentSetting is ever returned.
             */
            operator fun invoke(reader: ResponseReader): ContentSetting {
                // __typename is read first, matching the first selection inside content_setting in
                // QUERY_DOCUMENT.
                val typename = reader.readString(FIELDS[0])!!
                val loanAppContinueBody = reader.readString(FIELDS[1])!!
                val loanAppContinueButton = reader.readString(FIELDS[2])!!
                val loanAppContinueTitle = reader.readString(FIELDS[3])!!
                val loanAppFinishedBody = reader.readString(FIELDS[4])!!
                val loanAppFinishedTitle = reader.readString(FIELDS[5])!!
                val loanOfficerTerm = reader.readString(FIELDS[6])!!
                val preApprovalTerm = reader.readString(FIELDS[7])!!
                val preQualTerm = reader.readString(FIELDS[8])!!
                val requestedDocsTerm = reader.readString(FIELDS[9])!!
                val loanAppSendBody = reader.readString(FIELDS[10])!!
                val loanAppSendButton = reader.readString(FIELDS[11])!!
                val loanAppSendTitle = reader.readString(FIELDS[12])!!
                val shareThisAppTerm = reader.readString(FIELDS[13])!!
                val loanAppStartBody = reader.readString(FIELDS[14])!!
                val loanAppStartButton = reader.readString(FIELDS[15])!!
                val loanAppStartTitle = reader.readString(FIELDS[16])!!
                val supportEmail = reader.readString(FIELDS[17])!!
                val supportPhone = reader.readString(FIELDS[18])!!
                val visitWebsiteTerm = reader.readString(FIELDS[19])!!
                val loanInfoAccessMessage = reader.readString(FIELDS[20])!!
                val loanInfoAccessButton = reader.readString(FIELDS[21])!!
                // As in marshaller, the index here must match the property named on the left. For
                // example, index 22 is credit_auth_flow_confirmation in FIELDS.
                val creditAuthFlowConfirmation = reader.readString(FIELDS[22])!!
                val scannerTakePictureButton = reader.readString(FIELDS[23])!!
                val scannerSendFileButton = reader.readString(FIELDS[24])!!
                val scannerDraftsAndSentButton = reader.readString(FIELDS[25])!!
                val twoFactorAuthEnterCodeMessage = reader.readString(FIELDS[26])!!
                val twoFactorAuthGetNewCodeButton = reader.readString(FIELDS[27])!!
                val twoFactorAuthSelectMethodMessage = reader.readString(FIELDS[28])!!
                val twoFactorAuthSendCodeButton = reader.readString(FIELDS[29])!!
                val twoFactorAuthRequiredMessage = reader.readString(FIELDS[30])!!
                val twoFactorAuthVerifyCodeButton = reader.readString(FIELDS[31])!!
                val twoFactorAuthVerifyPhoneTitle = reader.readString(FIELDS[32])!!
                val twoFactorAuthVerifyPhoneMessage = reader.readString(FIELDS[33])!!
                val twoFactorAuthVerifyPhoneButton = reader.readString(FIELDS[34])!!
                val twoFactorAuthVerifyPhoneCancelButton = reader.readString(FIELDS[35])!!
                val newLoanAppMenuText = reader.readString(FIELDS[36])!!
                val newLoanAppDialogText = reader.readString(FIELDS[37])!!
                val newLoanAppDialogCheckbox = reader.readString(FIELDS[38])!!
                // This last read uses index 39, the same final index that marshaller writes.
                val newLoanAppDialogConfirmButton = reader.readString(FIELDS[39])!!
                // The arguments are positional and follow the property order. Swapping two lines
                // compiles, since every type is String, but it stores values under the wrong
                // properties.
                return ContentSetting(
                    typename,
                    loanAppContinueBody,
                    loanAppContinueButton,
                    loanAppContinueTitle,
                    loanAppFinishedBody,
                    loanAppFinishedTitle,
                    loanOfficerTerm,
                    preApprovalTerm,
                    preQualTerm,
                    requestedDocsTerm,
                    loanAppSendBody,
                    loanAppSendButton,
                    loanAppSendTitle,
                    shareThisAppTerm,
                    loanAppStartBody,
                    loanAppStartButton,
                    loanAppStartTitle,
                    supportEmail,
                    supportPhone,
                    visitWebsiteTerm,
                    loanInfoAccessMessage,
                    loanInfoAccessButton,
                    creditAuthFlowConfirmation,
                    scannerTakePictureButton,
                    scannerSendFileButton,
                    scannerDraftsAndSentButton,
                    twoFactorAuthEnterCodeMessage,
                    twoFactorAuthGetNewCodeButton,
                    twoFactorAuthSelectMethodMessage,
                    twoFactorAuthSendCodeButton,
                    twoFactorAuthRequiredMessage,
                    twoFactorAuthVerifyCodeButton,
                    twoFactorAuthVerifyPhoneTitle,
                    twoFactorAuthVerifyPhoneMessage,
                    twoFactorAuthVerifyPhoneButton,
                    twoFactorAuthVerifyPhoneCancelButton,
                    newLoanAppMenuText,
                    newLoanAppDialogText,
                    newLoanAppDialogCheckbox,
                    newLoanAppDialogConfirmButton
                )
            }
        }
    }

    /**
     * Holds the effective_servicer_profile_settings object: its __typename and a required
     * ContentSetting. Both properties are non-null, and the FIELDS entries mark both as not
     * optional.
     */
    data class EffectiveServicerProfileSettings(val typename: String, val contentSetting: ContentSetting) {
        /**
         * Writes __typename with writer.writeString, like the string fields, and then the nested
         * object through its own marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller {
            // The lambda reads contentSetting at the moment it runs, not when marshaller() is
            // called. Because the class is a data class with val properties, those two values are
            // the same.
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], this@EffectiveServicerProfileSettings.typename)
                // The nested object goes through writer.writeObject with ContentSetting's marshaller.
                // It is not written field by field here.
                writer.writeObject(FIELDS[1], this@EffectiveServicerProfileSettings.contentSetting.marshaller())
            }
        }

        // Uses the GraphQL field names.
        override fun toString(): String {
            // contentSetting is inserted through ContentSetting.toString, so the text includes
            // every nested field under its GraphQL name.
            return "Effective_servicer_profile_settings(__typename=$typename, content_setting=$contentSetting)"
        }

        /**
         * The companion invoke lets Data call EffectiveServicerProfileSettings(reader) the same
         * way this class calls ContentSetting(reader).
         */
        companion object {
            /**
             * The string field is built with ResponseField.forString and the nested object with
             * ResponseField.forObject. Both pass false as the fourth argument.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("content_setting", "content_setting", null, false, null)
            )

            /**
             * Reads __typename and then the nested object. The lambda's reader parameter shadows
             * the outer one, so ContentSetting reads from the reader that readObject passes in for
             * content_setting. If content_setting is null, readObject returns null and the !!
             * throws.
             */
            operator fun invoke(reader: ResponseReader): EffectiveServicerProfileSettings {
                val typename = reader.readString(FIELDS[0])!!
                val contentSetting = reader.readObject<ContentSetting>(FIELDS[1]) { reader ->
                    ContentSetting(reader)
                }!!
                // Both values reach the constructor only after both reads succeed.
                return EffectiveServicerProfileSettings(typename, contentSetting)
            }
        }
    }

    /**
     * The root of the response. effectiveServicerProfileSettings is the only nullable property in
     * the whole tree, which matches the true optional flag on its FIELDS entry.
     */
    data class Data(val effectiveServicerProfileSettings: EffectiveServicerProfileSettings?) : Operation.Data {
        /**
         * When effectiveServicerProfileSettings is null, the safe call hands null to writer.writeObject and
         * never calls marshaller().
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(FIELDS[0], this@Data.effectiveServicerProfileSettings?.marshaller())
            }
        }

        // Uses the GraphQL field names.
        override fun toString(): String {
            // A null settings object prints as effective_servicer_profile_settings=null. Otherwise
            // the nested toString output is inserted here.
            return "Data(effective_servicer_profile_settings=$effectiveServicerProfileSettings)"
        }

        companion object {
            /**
             * The fourth argument is true here, unlike every nested ResponseField, so this is the
             * one field marked optional.
             */
            private val FIELDS = arrayOf(
                ResponseField.forObject(
                    "effective_servicer_profile_settings",
                    "effective_servicer_profile_settings",
                    null,
                    true,
                    null
                )
            )

            /**
             * Called from DataResponseMapper.map. For example, a response with
             * effective_servicer_profile_settings set to null gives Data(null). A response where
             * that object is present but content_setting is null throws inside
             * EffectiveServicerProfileSettings.invoke, and no Data is built.
             */
            operator fun invoke(reader: ResponseReader): Data {
                // No !! on this read: a null from reader.readObject becomes a null property instead of an
                // exception.
                val effectiveServicerProfileSettings = reader.readObject<EffectiveServicerProfileSettings>(FIELDS[0]) { reader ->
                    EffectiveServicerProfileSettings(reader)
                }
                // Wraps the single value, which may be null. No further check is made here.
                return Data(effectiveServicerProfileSettings)
            }
        }
    }

    /**
     * The query class passes QUERY_DOCUMENT and OPERATION_NAME to its superclass constructor.
     * Building a query therefore initializes this companion first, and the minify call runs once
     * per class load, not once per query.
     */
    companion object {
        /**
         * Built once when the companion is initialized and returned unchanged by queryDocument(). The field
         * list under content_setting is in the same order as ContentSetting.FIELDS.
         */
        private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query customStrings {\n  effective_servicer_profile_settings {\n    __typename\n    content_setting {\n      __typename\n      loan_app_continue_body\n      loan_app_continue_button\n      loan_app_continue_title\n      loan_app_finished_body\n      loan_app_finished_title\n      loan_officer_term\n      pre_approval_term\n      pre_qual_term\n      requested_docs_term\n      loan_app_send_body\n      loan_app_send_button\n      loan_app_send_title\n      share_this_app_term\n      loan_app_start_body\n      loan_app_start_button\n      loan_app_start_title\n      support_email\n      support_phone\n      visit_website_term\n      loan_info_access_message\n      loan_info_access_button\n      credit_auth_flow_confirmation\n      scanner_take_picture_button\n      scanner_send_file_button\n      scanner_drafts_and_sent_button\n      two_factor_auth_enter_code_message\n      two_factor_auth_get_new_code_button\n      two_factor_auth_select_method_message\n      two_factor_auth_send_code_button\n      two_factor_auth_required_message\n      two_factor_auth_verify_code_button\n      two_factor_auth_verify_phone_title\n      two_factor_auth_verify_phone_message\n      two_factor_auth_verify_phone_button\n      two_factor_auth_verify_phone_cancel_button\n      new_loan_app_menu_text\n      new_loan_app_dialog_text\n      new_loan_app_dialog_checkbox\n      new_loan_app_dialog_confirm_button\n    }\n  }\n}"
        )
        /**
         * An anonymous OperationName object created once and shared by every query instance
         * through name().
         */
        private val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                // Matches the operation name declared in QUERY_DOCUMENT, "query customStrings".
                return "customStrings"
            }
        }
    }
}
