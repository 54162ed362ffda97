package unnamed

import f4.a.a.h.n.b
import f4.a.a.h.n.c
import f4.a.a.h.p
import f4.a.a.h.r
import f4.a.a.h.t
import f4.a.a.h.v.h
import f4.a.a.h.v.k
import f4.a.a.h.v.m
import f4.a.a.h.v.n
import f4.a.a.h.v.o
import m4.i

/**
 * Query class for the customStrings operation. The first two type arguments are both Data, and e()
 * returns its argument unchanged, so the wrapped result is the parsed result itself.
 */
class CustomStringsQuery : p<CustomStringsQuery.Data, CustomStringsQuery.Data, c> {
    /**
     * Returns the text built once in the companion. Its selection set must name the same fields,
     * nested the same way, as the FIELDS arrays below. Otherwise the readers ask for fields the
     * response never carries.
     */
    override fun d(): String {
        return QUERY_DOCUMENT
    }


    /**
     * Returns the same companion object on every call. Its name() is "customStrings", the same
     * name written after "query" in QUERY_DOCUMENT.
     */
    override fun name(): f4.a.a.h.o {
        return OPERATION_NAME
    }

    /**
     * Fixed constant. Nothing in this class derives it from QUERY_DOCUMENT, so editing the query
     * text leaves it unchanged.
     */
    override fun b(): String {
        return "74f6d3a4bda35c5708e9609773773d8ead4a1e6896ce8391c05e59e194a03903"
    }

    /**
     * Identity mapping: the same instance comes back, with no wrapping or copy.
     */
    override fun e(data: Data?): Data? {
        return data
    }

    /**
     * Returns the shared f4.a.a.h.n.a_4 instance instead of building one per call. QUERY_DOCUMENT
     * declares no variables for this operation.
     */
    override fun f(): c {
        return f4.a.a.h.n.a_4
    }

    /**
     * A new mapper on each call. It keeps no state and only forwards to Data.invoke.
     */
    override fun c(): m<Data> {
        return DataResponseMapper()
    }

    /**
     * Passes this query and both flags unchanged to h.a and adds nothing of its own.
     */
    override fun a(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: t): i {
        return h.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Holds forty non-null strings, one for each field selected under content_setting, __typename
     * included. The property order matches FIELDS, the reads in invoke and the constructor call
     * there. Adding or removing a field means changing QUERY_DOCUMENT, FIELDS, marshaller, invoke
     * and toString together.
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
        // Writes each property under the FIELDS entry at the same index. For example, index 17 is
        // support_email and carries supportEmail, and index 18 is support_phone and carries
        // supportPhone. Shifting one index by mistake stores a value under a neighbouring field's
        // name, and nothing here checks for that.
        fun marshaller(): n {
            return n { writer ->
                writer.f(FIELDS[0], this@ContentSetting.typename)
                writer.f(FIELDS[1], this@ContentSetting.loanAppContinueBody)
                writer.f(FIELDS[2], this@ContentSetting.loanAppContinueButton)
                writer.f(FIELDS[3], this@ContentSetting.loanAppContinueTitle)
                writer.f(FIELDS[4], this@ContentSetting.loanAppFinishedBody)
                writer.f(FIELDS[5], this@ContentSetting.loanAppFinishedTitle)
                writer.f(FIELDS[6], this@ContentSetting.loanOfficerTerm)
                writer.f(FIELDS[7], this@ContentSetting.preApprovalTerm)
                writer.f(FIELDS[8], this@ContentSetting.preQualTerm)
                writer.f(FIELDS[9], this@ContentSetting.requestedDocsTerm)
                writer.f(FIELDS[10], this@ContentSetting.loanAppSendBody)
                writer.f(FIELDS[11], this@ContentSetting.loanAppSendButton)
                writer.f(FIELDS[12], this@ContentSetting.loanAppSendTitle)
                writer.f(FIELDS[13], this@ContentSetting.shareThisAppTerm)
                writer.f(FIELDS[14], this@ContentSetting.loanAppStartBody)
                writer.f(FIELDS[15], this@ContentSetting.loanAppStartButton)
                writer.f(FIELDS[16], this@ContentSetting.loanAppStartTitle)
                writer.f(FIELDS[17], this@ContentSetting.supportEmail)
                writer.f(FIELDS[18], this@ContentSetting.supportPhone)
                writer.f(FIELDS[19], this@ContentSetting.visitWebsiteTerm)
                writer.f(FIELDS[20], this@ContentSetting.loanInfoAccessMessage)
                writer.f(FIELDS[21], this@ContentSetting.loanInfoAccessButton)
                writer.f(FIELDS[22], this@ContentSetting.creditAuthFlowConfirmation)
                writer.f(FIELDS[23], this@ContentSetting.scannerTakePictureButton)
                writer.f(FIELDS[24], this@ContentSetting.scannerSendFileButton)
                writer.f(FIELDS[25], this@ContentSetting.scannerDraftsAndSentButton)
                writer.f(FIELDS[26], this@ContentSetting.twoFactorAuthEnterCodeMessage)
                writer.f(FIELDS[27], this@ContentSetting.twoFactorAuthGetNewCodeButton)
                writer.f(FIELDS[28], this@ContentSetting.twoFactorAuthSelectMethodMessage)
                writer.f(FIELDS[29], this@ContentSetting.twoFactorAuthSendCodeButton)
                writer.f(FIELDS[30], this@ContentSetting.twoFactorAuthRequiredMessage)
                writer.f(FIELDS[31], this@ContentSetting.twoFactorAuthVerifyCodeButton)
                writer.f(FIELDS[32], this@ContentSetting.twoFactorAuthVerifyPhoneTitle)
                writer.f(FIELDS[33], this@ContentSetting.twoFactorAuthVerifyPhoneMessage)
                writer.f(FIELDS[34], this@ContentSetting.twoFactorAuthVerifyPhoneButton)
                writer.f(FIELDS[35], this@ContentSetting.twoFactorAuthVerifyPhoneCancelButton)
                writer.f(FIELDS[36], this@ContentSetting.newLoanAppMenuText)
                writer.f(FIELDS[37], this@ContentSetting.newLoanAppDialogText)
                writer.f(FIELDS[38], this@ContentSetting.newLoanAppDialogCheckbox)
                writer.f(FIELDS[39], this@ContentSetting.newLoanAppDialogConfirmButton)
            }
        }

        // Uses the GraphQL field names.
        override fun toString(): String {
            // Every value is printed in full, including supportEmail and supportPhone. Anything
            // that logs this object logs those strings too.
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

        // Shared by every ContentSetting: the FIELDS table is built once, not per instance.
        companion object {
            /**
             * Forty entries, indexes 0 to 39. Each entry passes the same string as its first and
             * second argument and false as its fourth. The one entry in Data.FIELDS passes true,
             * and that property is the only one read without !!.
             */
            private val FIELDS = arrayOf(
                r.i("__typename", "__typename", null, false, null),
                r.i(
                    "loan_app_continue_body",
                    "loan_app_continue_body",
                    null,
                    false,
                    null
                ),
                r.i(
                    "loan_app_continue_button",
                    "loan_app_continue_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "loan_app_continue_title",
                    "loan_app_continue_title",
                    null,
                    false,
                    null
                ),
                r.i(
                    "loan_app_finished_body",
                    "loan_app_finished_body",
                    null,
                    false,
                    null
                ),
                r.i(
                    "loan_app_finished_title",
                    "loan_app_finished_title",
                    null,
                    false,
                    null
                ),
                r.i("loan_officer_term", "loan_officer_term", null, false, null),
                r.i("pre_approval_term", "pre_approval_term", null, false, null),
                r.i("pre_qual_term", "pre_qual_term", null, false, null),
                r.i("requested_docs_term", "requested_docs_term", null, false, null),
                r.i("loan_app_send_body", "loan_app_send_body", null, false, null),
                r.i(
                    "loan_app_send_button",
                    "loan_app_send_button",
                    null,
                    false,
                    null
                ),
                r.i("loan_app_send_title", "loan_app_send_title", null, false, null),
                r.i("share_this_app_term", "share_this_app_term", null, false, null),
                r.i("loan_app_start_body", "loan_app_start_body", null, false, null),
                r.i(
                    "loan_app_start_button",
                    "loan_app_start_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "loan_app_start_title",
                    "loan_app_start_title",
                    null,
                    false,
                    null
                ),
                r.i("support_email", "support_email", null, false, null),
                r.i("support_phone", "support_phone", null, false, null),
                r.i("visit_website_term", "visit_website_term", null, false, null),
                r.i(
                    "loan_info_access_message",
                    "loan_info_access_message",
                    null,
                    false,
                    null
                ),
                r.i(
                    "loan_info_access_button",
                    "loan_info_access_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "credit_auth_flow_confirmation",
                    "credit_auth_flow_confirmation",
                    null,
                    false,
                    null
                ),
                r.i(
                    "scanner_take_picture_button",
                    "scanner_take_picture_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "scanner_send_file_button",
                    "scanner_send_file_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "scanner_drafts_and_sent_button",
                    "scanner_drafts_and_sent_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "two_factor_auth_enter_code_message",
                    "two_factor_auth_enter_code_message",
                    null,
                    false,
                    null
                ),
                r.i(
                    "two_factor_auth_get_new_code_button",
                    "two_factor_auth_get_new_code_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "two_factor_auth_select_method_message",
                    "two_factor_auth_select_method_message",
                    null,
                    false,
                    null
                ),
                r.i(
                    "two_factor_auth_send_code_button",
                    "two_factor_auth_send_code_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "two_factor_auth_required_message",
                    "two_factor_auth_required_message",
                    null,
                    false,
                    null
                ),
                r.i(
                    "two_factor_auth_verify_code_button",
                    "two_factor_auth_verify_code_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "two_factor_auth_verify_phone_title",
                    "two_factor_auth_verify_phone_title",
                    null,
                    false,
                    null
                ),
                r.i(
                    "two_factor_auth_verify_phone_message",
                    "two_factor_auth_verify_phone_message",
                    null,
                    false,
                    null
                ),
                r.i(
                    "two_factor_auth_verify_phone_button",
                    "two_factor_auth_verify_phone_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "two_factor_auth_verify_phone_cancel_button",
                    "two_factor_auth_verify_phone_cancel_button",
                    null,
                    false,
                    null
                ),
                r.i(
                    "new_loan_app_menu_text",
                    "new_loan_app_menu_text",
                    null,
                    false,
                    null
                ),
                r.i(
                    "new_loan_app_dialog_text",
                    "new_loan_app_dialog_text",
                    null,
                    false,
                    null
                ),
                r.i(
                    "new_loan_app_dialog_checkbox",
                    "new_loan_app_dialog_checkbox",
                    null,
                    false,
                    null
                ),
                r.i(
                    "new_loan_app_dialog_confirm_button",
                    "new_loan_app_dialog_confirm_button",
                    null,
                    false,
                    null
                )
            )

            /**
             * Reads the fields in FIELDS order, 0 through 39. If any read returns null, the !! on
             * that line throws NullPointerException. A response lacking even one of these strings
             * therefore fails the whole parse and never yields a partial object.
             */
            operator fun invoke(reader: o): ContentSetting {
                val typename = reader.j(FIELDS[0])!!
                val loanAppContinueBody = reader.j(FIELDS[1])!!
                val loanAppContinueButton = reader.j(FIELDS[2])!!
                val loanAppContinueTitle = reader.j(FIELDS[3])!!
                val loanAppFinishedBody = reader.j(FIELDS[4])!!
                val loanAppFinishedTitle = reader.j(FIELDS[5])!!
                val loanOfficerTerm = reader.j(FIELDS[6])!!
                val preApprovalTerm = reader.j(FIELDS[7])!!
                val preQualTerm = reader.j(FIELDS[8])!!
                val requestedDocsTerm = reader.j(FIELDS[9])!!
                val loanAppSendBody = reader.j(FIELDS[10])!!
                val loanAppSendButton = reader.j(FIELDS[11])!!
                val loanAppSendTitle = reader.j(FIELDS[12])!!
                val shareThisAppTerm = reader.j(FIELDS[13])!!
                val loanAppStartBody = reader.j(FIELDS[14])!!
                val loanAppStartButton = reader.j(FIELDS[15])!!
                val loanAppStartTitle = reader.j(FIELDS[16])!!
                val supportEmail = reader.j(FIELDS[17])!!
                val supportPhone = reader.j(FIELDS[18])!!
                val visitWebsiteTerm = reader.j(FIELDS[19])!!
                val loanInfoAccessMessage = reader.j(FIELDS[20])!!
                val loanInfoAccessButton = reader.j(FIELDS[21])!!
                val creditAuthFlowConfirmation = reader.j(FIELDS[22])!!
                val scannerTakePictureButton = reader.j(FIELDS[23])!!
                val scannerSendFileButton = reader.j(FIELDS[24])!!
                val scannerDraftsAndSentButton = reader.j(FIELDS[25])!!
                val twoFactorAuthEnterCodeMessage = reader.j(FIELDS[26])!!
                val twoFactorAuthGetNewCodeButton = reader.j(FIELDS[27])!!
                val twoFactorAuthSelectMethodMessage = reader.j(FIELDS[28])!!
                val twoFactorAuthSendCodeButton = reader.j(FIELDS[29])!!
                val twoFactorAuthRequiredMessage = reader.j(FIELDS[30])!!
                val twoFactorAuthVerifyCodeButton = reader.j(FIELDS[31])!!
                val twoFactorAuthVerifyPhoneTitle = reader.j(FIELDS[32])!!
                val twoFactorAuthVerifyPhoneMessage = reader.j(FIELDS[33])!!
                val twoFactorAuthVerifyPhoneButton = reader.j(FIELDS[34])!!
                val twoFactorAuthVerifyPhoneCancelButton = reader.j(FIELDS[35])!!
                val newLoanAppMenuText = reader.j(FIELDS[36])!!
                val newLoanAppDialogText = reader.j(FIELDS[37])!!
                val newLoanAppDialogCheckbox = reader.j(FIELDS[38])!!
                val newLoanAppDialogConfirmButton = reader.j(FIELDS[39])!!
                // Arguments are positional, so their order must follow the property declaration
                // order exactly. Two swapped names still compile, because every parameter is a
                // String.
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
     * Wrapper around the nested content_setting object. Both properties are required, so a null in
     * either one stops the parse in invoke.
     */
    data class EffectiveServicerProfileSettings(val typename: String, val contentSetting: ContentSetting) {
        /**
         * Writes __typename with writer.f, like the string fields, and then the nested object
         * through its own marshaller.
         */
        fun marshaller(): n {
            return n { writer ->
                writer.f(FIELDS[0], this@EffectiveServicerProfileSettings.typename)
                // The nested object goes through writer.c with ContentSetting's marshaller. It is
                // not written field by field here.
                writer.c(FIELDS[1], this@EffectiveServicerProfileSettings.contentSetting.marshaller())
            }
        }

        // Uses the GraphQL field names.
        override fun toString(): String {
            return "Effective_servicer_profile_settings(__typename=$typename, content_setting=$contentSetting)"
        }

        companion object {
            /**
             * The string field is built with r.i and the nested object with r.h. Both pass false
             * as the fourth argument.
             */
            private val FIELDS = arrayOf(
                r.i("__typename", "__typename", null, false, null),
                r.h("content_setting", "content_setting", null, false, null)
            )

            /**
             * Reads __typename first and then the nested object, in FIELDS order.
             */
            operator fun invoke(reader: o): EffectiveServicerProfileSettings {
                val typename = reader.j(FIELDS[0])!!
                // The lambda's own reader parameter shadows the outer one, and
                // ContentSetting.invoke reads from the inner one. A null result throws at the !!
                // after the block.
                val contentSetting = reader.d<ContentSetting>(FIELDS[1]) { reader ->
                    ContentSetting(reader)
                }!!
                return EffectiveServicerProfileSettings(typename, contentSetting)
            }
        }
    }

    /**
     * Root of the response. This is the only nullable level: effectiveServicerProfileSettings may
     * be null and Data is still built. Every field below it is required.
     */
    data class Data(val effectiveServicerProfileSettings: EffectiveServicerProfileSettings?) : b {
        /**
         * When effectiveServicerProfileSettings is null, the safe call hands null to writer.c and
         * never calls marshaller().
         */
        override fun a(): n {
            return n { writer ->
                writer.c(FIELDS[0], this@Data.effectiveServicerProfileSettings?.marshaller())
            }
        }

        // Uses the GraphQL field names.
        override fun toString(): String {
            return "Data(effective_servicer_profile_settings=$effectiveServicerProfileSettings)"
        }

        companion object {
            /**
             * The fourth argument is true here, the only such entry in this file. It matches the
             * nullable property and the read in invoke that has no !!.
             */
            private val FIELDS = arrayOf(
                r.h(
                    "effective_servicer_profile_settings",
                    "effective_servicer_profile_settings",
                    null,
                    true,
                    null
                )
            )

            operator fun invoke(reader: o): Data {
                // No !! on this read: a null from reader.d becomes a null property instead of an
                // exception.
                val effectiveServicerProfileSettings = reader.d<EffectiveServicerProfileSettings>(FIELDS[0]) { reader ->
                    EffectiveServicerProfileSettings(reader)
                }
                return Data(effectiveServicerProfileSettings)
            }
        }
    }

    companion object {
        /**
         * Built once when the companion is initialized and returned unchanged by d(). The field
         * list under content_setting is in the same order as ContentSetting.FIELDS.
         */
        private val QUERY_DOCUMENT: String = k.a(
            "query customStrings {\n  effective_servicer_profile_settings {\n    __typename\n    content_setting {\n      __typename\n      loan_app_continue_body\n      loan_app_continue_button\n      loan_app_continue_title\n      loan_app_finished_body\n      loan_app_finished_title\n      loan_officer_term\n      pre_approval_term\n      pre_qual_term\n      requested_docs_term\n      loan_app_send_body\n      loan_app_send_button\n      loan_app_send_title\n      share_this_app_term\n      loan_app_start_body\n      loan_app_start_button\n      loan_app_start_title\n      support_email\n      support_phone\n      visit_website_term\n      loan_info_access_message\n      loan_info_access_button\n      credit_auth_flow_confirmation\n      scanner_take_picture_button\n      scanner_send_file_button\n      scanner_drafts_and_sent_button\n      two_factor_auth_enter_code_message\n      two_factor_auth_get_new_code_button\n      two_factor_auth_select_method_message\n      two_factor_auth_send_code_button\n      two_factor_auth_required_message\n      two_factor_auth_verify_code_button\n      two_factor_auth_verify_phone_title\n      two_factor_auth_verify_phone_message\n      two_factor_auth_verify_phone_button\n      two_factor_auth_verify_phone_cancel_button\n      new_loan_app_menu_text\n      new_loan_app_dialog_text\n      new_loan_app_dialog_checkbox\n      new_loan_app_dialog_confirm_button\n    }\n  }\n}"
        )
        /**
         * One shared instance, so name() allocates nothing per call.
         */
        private val OPERATION_NAME: f4.a.a.h.o = object : f4.a.a.h.o {
            override fun name(): String {
                return "customStrings"
            }
        }
    }
}
