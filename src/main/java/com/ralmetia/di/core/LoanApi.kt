/*
 * Declares the HTTP endpoints the app calls for loans, loan applications, messages, credit,
 * profiles, links, two-factor login, form requests, pricing and device data, as a Retrofit
 * interface whose implementation Retrofit builds at runtime from the annotations. Each method maps
 * to one request: {placeholders} in the path are filled from @Path arguments, @Query arguments
 * become URL parameters, and @Body objects are serialized by the converter the Retrofit instance
 * was built with. The return type sets the RxJava 2 shape of the reply: Completable when only
 * success or failure matters, Single for exactly one value, Maybe, Observable or Flowable for the
 * rest, and a plain Call<ResponseBody> for downloads the caller runs itself. Nothing is sent until
 * the returned object is subscribed to or the Call is executed. Paths starting with "/" resolve
 * from the host root, paths without it resolve under the base URL's path, and a full URL replaces
 * the base entirely.
 */
package com.ralmetia.di.core

import android.os.Build

import com.ralmetia.auth.models.ActivationLookup
import com.ralmetia.auth.models.AuthAttempt
import com.ralmetia.auth.models.LoanOfficerLookupRequest
import com.ralmetia.auth.models.LoanOfficers
import com.ralmetia.auth.models.PingResult
import com.ralmetia.auth.models.User
import com.ralmetia.contacts.model.ProspectRequest
import com.ralmetia.share.data.SharingContent
import com.ralmetia.credit.model.CreditOrderResult
import com.ralmetia.credit.model.CreditReportStatus
import com.ralmetia.credit.model.CreditReports
import com.ralmetia.device.model.DeviceSnapshot
import com.ralmetia.device.model.MessageRequest
import com.ralmetia.device.model.PushTokenResult
import com.ralmetia.di.config.ApiBaseUrls
import com.ralmetia.di.stats.StatsCollectRequest
import com.ralmetia.documents.model.DocRecommendations
import com.ralmetia.feeds.model.BlogFeed
import com.ralmetia.feeds.model.NewsFeed
import com.ralmetia.forms.model.Form
import com.ralmetia.forms.model.FormRequest
import com.ralmetia.forms.model.FormRequests
import com.ralmetia.glossary.model.GlossaryTerms
import com.ralmetia.loans.client.models.AssetVerificationSsoUrl
import com.ralmetia.loans.client.models.Assignment
import com.ralmetia.loans.client.models.AssignmentEntity
import com.ralmetia.loans.client.models.CountyLimits
import com.ralmetia.loans.client.models.CountyLimitsRequest
import com.ralmetia.loans.client.models.CustomLoanFilters
import com.ralmetia.loans.client.models.Disclosures
import com.ralmetia.loans.client.models.IncompleteAssignments
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanAppList
import com.ralmetia.loans.client.models.LoanAppResult
import com.ralmetia.loans.client.models.LoanAppStatus
import com.ralmetia.loans.client.models.LoanList
import com.ralmetia.loans.client.models.LoanMilestoneEvents
import com.ralmetia.loans.client.models.LetterEmailParameters
import com.ralmetia.loans.client.models.RequestDocumentRequest
import com.ralmetia.loans.client.models.ReturnLoanAppRequest
import com.ralmetia.loans.client.models.ReturnLoanAppResult
import com.ralmetia.loans.client.models.prospects.response.ProspectResult
import com.ralmetia.loans.client.network.contacts.models.ContactResponse
import com.ralmetia.loprofile.model.ContactsSyncResult
import com.ralmetia.loprofile.model.CreateLinksRequest
import com.ralmetia.loprofile.model.DeleteLinksRequest
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.loprofile.LinkSet
import com.ralmetia.loprofile.model.LoanMessage
import com.ralmetia.loprofile.model.ShareAppEmailRequest
import com.ralmetia.loprofile.model.contacts.LoanOfficerPartner
import com.ralmetia.data.loprofile.officers.LoanOfficerServicer
import com.ralmetia.messaging.models.Message
import com.ralmetia.pdf.PdfDocument
import com.ralmetia.pricing.model.IneligibleSearchResults
import com.ralmetia.pricing.model.PricingSearchResult
import com.ralmetia.pricing.model.ProductFees
import com.ralmetia.pricingdata.models.PricingDetails
import com.ralmetia.share.data.ContactRequest
import com.ralmetia.twofactor.model.TwoFactorAuthResult
import com.ralmetia.twofactor.model.TwoFactorRequestResult

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Kotlin default values on parameters apply only when a Kotlin caller leaves those arguments out,
 * and even then Retrofit still sends the defaulted value as an ordinary query parameter or header.
 */
interface LoanApi {

    @GET
    @Streaming
    fun downloadFile(@Url url: String, @Header("sn-progress-identifier") progressTag: String): Call<ResponseBody>

    /**
     * Same absolute-URL download, but the body is converted into a PdfDocument by the configured
     * converter and delivered at most once through the Maybe.
     */
    @GET
    fun downloadPdf(@Url url: String): Maybe<PdfDocument>

    @GET
    fun downloadRawFile(@Url url: String): Call<ResponseBody>

    @GET("/app_api/v1/loans")
    fun getLoans(): Maybe<LoanList>

    /**
     * The Detail view here and the Remote view below come from separate endpoints keyed by the
     * same guid.
     */
    @GET("/app_api/v1/loan/{guid}")
    fun getLoan(@Path("guid") guid: String): Maybe<Loan.Detail>

    @GET("/app_api/v1/remote_loan/{guid}")
    fun getRemoteLoan(@Path("guid") guid: String): Maybe<Loan.Remote>

    /**
     * type filters the events and page picks a slice; leaving page out asks for page 1, while page
     * = 3 sends both type and page=3 in the query string.
     */
    @GET("/app_api/v1/remote_loan_milestone_events/{loan_guid}")
    fun getLoanMilestoneEvents(
        @Path("loan_guid") loanGuid: String,
        @Query("type") type: String,
        @Query("page") page: Int = 1
    ): Maybe<LoanMilestoneEvents>

    @POST("/app_api/v1/loan/{id}/request_loan_access")
    fun requestLoanAccessById(@Path("id") loanId: String): Completable

    /**
     * The reply is parsed into an untyped map, so callers look values up by key and cast them
     * themselves.
     */
    @GET("/app_api/v1/new_loan_access_request")
    fun checkLoanAccessRequest(
        @Query("loan_guid") loanGuid: String,
        @Query("is_granting_access") isGrantingAccess: Boolean
    ): Maybe<Map<String, Any>>

    /**
     * This path has no leading slash, unlike most in this interface, so Retrofit resolves it under
     * the base URL's path: with a base ending in /v2/ the request goes to /v2/api/v1/loans/...,
     * while a "/app_api/..." path always starts at the host root.
     */
    @DELETE("api/v1/loans/delete_document/{document_guid}")
    fun deleteDocument(@Path("document_guid") docGuid: String): Completable

    /**
     * The new name travels in the query string, so Retrofit URL-encodes it; a space or slash in it
     * is escaped rather than read as part of the path.
     */
    @PUT("api/v1/loans/rename_document/{document_guid}")
    fun renameDocument(
        @Path("document_guid") docGuid: String,
        @Query("document_name") docName: String
    ): Completable

    @GET("/app_api/v1/loan_apps")
    fun requestLoanApps(@Query("multi_phase_supported") multiPhase: Boolean = true): Flowable<LoanAppList>

    /**
     * The defaulted multiPhase comes first, so a Kotlin caller that omits it must pass the id by
     * name, for example getLoanAppStatus(guid = id).
     */
    @GET("/app_api/v1/loan_app_status")
    fun getLoanAppStatus(
        @Query("multi_phase_supported") multiPhase: Boolean = true,
        @Query("loan_app_id") guid: String
    ): Maybe<LoanAppStatus>

    @GET("/app_api/v1/loan_app_info")
    fun requestLoanApp(
        @Query("loan_app_id") guid: String,
        @Query("multi_phase_supported") multiPhase: Boolean = true
    ): Maybe<LoanAppResult>

    /**
     * This method and sendMessage post to the same path and differ only in the body type the
     * converter serializes.
     */
    @POST("/app_api/v1/send_message")
    fun sendLoanMessage(@Body message: LoanMessage): Completable

    @POST("/app_api/v1/send_message")
    fun sendMessage(@Body messageRequest: MessageRequest): Completable

    /** The signed-in user's messages, newest first. */
    @GET("/app_api/v1/messages")
    fun getMessages(): Single<List<Message>>

    @POST("/app_api/v1/messages/viewed")
    fun markMessagesViewed(@Query("guids[]") guids: Array<String>): Completable

    /**
     * Encodes its guids the same repeated way as markMessagesViewed, as does markMessagesUnread
     * below.
     */
    @POST("/app_api/v1/messages/read")
    fun markMessagesRead(@Query("guids[]") guids: Array<String>): Completable

    @POST("/app_api/v1/messages/unread")
    fun markMessagesUnread(@Query("guids[]") guids: Array<String>): Completable

    @GET("/app_api/v1/retrieve_glossary_terms.json")
    fun getGlossaryTerms(): Maybe<GlossaryTerms>

    /**
     * The device id forms the feed's file name, so "abc" requests /blog/rss/abc.xml, while code
     * and servicer_guid ride in the query string.
     */
    @GET("/blog/rss/{device_id}.xml")
    fun getBlogRss(
        @Path("device_id") deviceId: String,
        @Query("code") activationCode: String,
        @Query("servicer_guid") servicerGuid: String
    ): Maybe<BlogFeed>

    @GET("/api/v1/news_feed/rss.xml")
    fun getNewsFeed(): Maybe<NewsFeed>

    /**
     * A relative path, resolved under the base URL's path like deleteDocument; getCreditAuthForm
     * below resolves the same way.
     */
    @GET("app_api/v1/credit_report_status")
    fun getCreditReportStatus(@Query("guid") creditReportGuid: String): Observable<CreditReportStatus>

    @GET("app_api/v1/credit_auth_form")
    fun getCreditAuthForm(@Query("guid") loanGuid: String): Maybe<Form>

    @GET("/app_api/v1/credit_reports")
    fun getCreditReports(@Query("guid") loanGuid: String): Single<CreditReports>

    /**
     * os defaults to "Android" but is the first parameter, so callers that skip it pass the rest
     * by name; sharing_content is always sent and reads false unless given.
     */
    @GET("/app_api/v1/profile.json")
    fun getAuthenticatedProfile(
        @Query("os") os: String = "Android",
        @Query("app_version") appVersion: String,
        @Query("custom_app_id") customAppId: String,
        @Query("group_id") groupId: String,
        @Query("app_id") appId: String,
        @Query("code") activationCode: String,
        @Query("sharing_content") sharingContent: Boolean = false
    ): Maybe<LOProfile>

    @GET("/app_api/v1/sharing_content/{contact_type}/{contact_guid}")
    fun getSharingContent(
        @Path("contact_type") contactType: String,
        @Path("contact_guid") contactGuid: String
    ): Maybe<SharingContent>

    @GET("/app_api/v1/user")
    fun getUser(): Maybe<User>

    /**
     * Uses the same endpoint as getUser but puts the token the caller passes into the
     * Authorization header of this one request, along with device id and type.
     */
    @GET("/app_api/v1/user")
    fun loginSSO(
        @Header("Authorization") authToken: String,
        @Query("device_id") deviceId: String,
        @Query("device_type") deviceType: String = "android"
    ): Maybe<User>

    @GET("/app_api/v1/custom_loan_filters.json")
    fun getCustomLoanFilters(): Maybe<CustomLoanFilters>

    /**
     * partner_guid and share_type are nullable, and Retrofit leaves a null query value out of the
     * URL; the body comes back raw, so the caller decodes it.
     */
    @GET("/app_api/v1/share_app_template")
    fun getShareAppTemplate(
        @Query("servicer_guid") servicerGuid: String,
        @Query("partner_guid") partnerGuid: String?,
        @Query("share_type") shareType: String?
    ): Maybe<ResponseBody>

    @GET("/app_api/v1/doc_recommendations")
    fun getDocRecommendations(): Maybe<DocRecommendations>

    /**
     * Relative path like deleteDocument; the form arrives as a ready String body and the loan goes
     * in the query string.
     */
    @POST("app_api/v1/order_credit_from_form")
    fun orderCredit(@Query("guid") loanGuid: String, @Body creditAuthForm: String): Single<CreditOrderResult>

    /**
     * The form goes as the body while the application id and phase number go in the query string,
     * so one call submits one phase of one application.
     */
    @POST("/app_api/v1/submit_loan_app")
    fun submitLoanApp(
        @Body form: Form,
        @Query("loan_app_id") loanAppId: String,
        @Query("phase") phase: Int,
        @Query("multi_phase_supported") multiPhase: Boolean = true
    ): Maybe<LoanAppResult>

    @POST("/app_api/v1/new_loan_app")
    fun newLoanApp(
        @Query("loan_app_name") name: String,
        @Query("multi_phase_supported") multiPhase: Boolean = true
    ): Single<LoanAppResult>

    @GET("/app_api/v1/letter_inputs/{letter_type}")
    fun getLetterInputs(
        @Path("letter_type") letterType: String,
        @Query("loan_guid") loanGuid: String,
        @Query("loan_app_guid") loanAppGuid: String
    ): Single<Form>

    @POST("/app_api/v1/letter_email_parameters/{letter_type}")
    @Streaming
    fun getLetterEmailParameters(
        @Path("letter_type") letterType: String,
        @Query("loan_guid") loanGuid: String,
        @Query("loan_app_guid") loanAppGuid: String,
        @Body form: Form
    ): Maybe<LetterEmailParameters>

    @POST("/app_api/v1/return_loan_app")
    fun returnLoanApp(
        @Body request: ReturnLoanAppRequest,
        @Query("multi_phase_supported") multiPhase: Boolean = true
    ): Maybe<ReturnLoanAppResult>

    /**
     * The body is a plain string map, serialized by the converter as one object of key-value
     * pairs.
     */
    @POST("/app_api/v1/delete_loan_app")
    fun deleteLoanApp(
        @Body request: Map<String, String>,
        @Query("multi_phase_supported") multiPhase: Boolean = true
    ): Completable

    @POST("/app_api/v1/mark_appraisal_history_item_read")
    fun markAppraisalHistoryItemRead(@Query("appraisal_history_guid") id: String): Completable

    @POST("/app_api/v1/contact/partner")
    fun saveContactPartner(@Body partner: LoanOfficerPartner): Maybe<LoanOfficerPartner>

    @POST("/app_api/v1/contact/delete_partner/{guid}")
    fun deletePartnerContact(@Path("guid") guid: String): Completable

    /**
     * The fixed "?sharing_content=false" is part of the path template, so every request carries it
     * and no argument can change it.
     */
    @GET("/app_api/v1/contact/servicer/{id}?sharing_content=false")
    fun getServicerContact(@Path("id") id: String): Maybe<LoanOfficerServicer>

    @POST("/app_api/v1/save_loan_app")
    fun saveLoanApp(
        @Query("loan_app_id") loanAppId: String,
        @Body payload: String,
        @Query("multi_phase_supported") multiPhase: Boolean = true
    ): Observable<LoanAppResult>

    @POST("/app_api/v1/send_share_app_email")
    fun sendShareAppEmail(@Body request: ShareAppEmailRequest): Completable

    /**
     * contactOnly is a non-null Boolean, so it is always sent, as true or false.
     */
    @GET("/api/v1/links")
    fun getLinks(
        @Query("contact_type") contactType: String,
        @Query("contact_guid") contactGuid: String,
        @Query("contact_only") contactOnly: Boolean,
        @Query("activation_code") activationCode: String
    ): Maybe<LinkSet>

    @POST("/api/v1/links")
    fun createLinks(@Body linksRequest: CreateLinksRequest): Maybe<LinkSet>

    @HTTP(method = "DELETE", path = "/api/v1/links", hasBody = true)
    fun deleteLinks(@Body linksRequest: DeleteLinksRequest): Maybe<LinkSet>

    @GET("/api/v1/disclosures")
    fun getDisclosures(@Query("loan_guid") loanGuid: String): Maybe<Disclosures>

    /**
     * Another relative path, resolved under the base URL's path; the chosen method travels as
     * auth_method.
     */
    @POST("api/v1/two_factor_auth/send_verification_code")
    fun sendVerificationCode(@Query("auth_method") authMethod: String): Completable

    @GET("/api/v1/two_factor_auth/request_authentication")
    fun requestTwoFactorAuthentication(): Maybe<TwoFactorRequestResult>

    @POST("/api/v1/two_factor_auth/authenticate")
    fun authenticateTwoFactor(@Query("code") code: String): Maybe<TwoFactorAuthResult>

    /**
     * Like checkLoanAccessRequest, the reply is an untyped map read by key.
     */
    @POST("/api/v1/two_factor_auth/verify_phone")
    fun verifyPhone(@Query("phone") phone: String): Maybe<Map<String, Any>>

    @GET("/api/v1/incomplete_assignments")
    fun getIncompleteAssignments(): Maybe<IncompleteAssignments>

    @GET("/api/v1/assignments/{assignment_guid}")
    fun getAssignment(@Path("assignment_guid") assignmentGuid: String): Maybe<Assignment>

    /**
     * Accept defaults to "application/json", so the entity is asked for as JSON unless the caller
     * passes another media type.
     */
    @GET("/api/v1/assignments/{assignment_guid}/entity")
    fun getAssignmentRedirect(
        @Path("assignment_guid") assignmentGuid: String,
        @Header("Accept") responseType: String = "application/json"
    ): Maybe<AssignmentEntity>

    /**
     * A GET whose push token travels as endpoint_arn next to the device id and type.
     */
    @GET("/app_api/v1/logout")
    fun logout(
        @Query("endpoint_arn") pushToken: String,
        @Query("device_id") deviceId: String,
        @Query("device_type") deviceType: String = "android"
    ): Completable

    @POST("/api/v1/prospects")
    fun createProspect(@Body prospects: ProspectRequest): Maybe<ProspectResult>

    @GET("/api/v1/contacts/sync")
    fun getContacts(): Single<ContactsSyncResult>

    @POST("/api/v1/contacts/sync")
    fun syncContacts(@Body request: ContactRequest): Maybe<ContactResponse>

    /**
     * Keeps the parameter's JVM signature as Map<String, String> with no wildcard types, since
     * Retrofit rejects parameter types that contain wildcards.
     */
    @JvmSuppressWildcards
    @POST("/auth/v1/sync")
    fun syncAuth(@Body authData: Map<String, String>): Observable<AuthAttempt>

    @GET("/auth/v1/ping/{guid}")
    fun pingAuth(@Path("guid") guid: String): Observable<PingResult>

    /**
     * The device fields default from android.os.Build when the call is made: MANUFACTURER "M" and
     * MODEL "X" give device_model "M X", RELEASE "13" gives device_os "Android 13", and a null
     * PRODUCT is sent as an empty device_type.
     */
    @GET("/install/activation_lookup.json?")
    fun lookupActivation(
        @Query("app_version") appVersion: String,
        @Query("group_id") groupId: String,
        @Query("app_id") appId: String,
        @Query("device_model") deviceModel: String = Build.MANUFACTURER + " " + Build.MODEL,
        @Query("device_os") deviceOs: String = "Android " + Build.VERSION.RELEASE,
        @Query("device_type") deviceType: String = Build.PRODUCT ?: ""
    ): Maybe<ActivationLookup>

    /**
     * The group goes both into the path as the file's folder and, as a separate argument, into
     * group_id; the device fields default from Build as in lookupActivation.
     */
    @GET("/group_profiles/json/{group}/loanofficers.json?")
    fun getGroupExpertList(
        @Path("group") group: String,
        @Query("group_id") groupId: String,
        @Query("app_version") appVersion: String,
        @Query("app_id") appId: String,
        @Query("device_model") deviceModel: String = Build.MANUFACTURER + " " + Build.MODEL,
        @Query("device_os") deviceOs: String = "Android " + Build.VERSION.RELEASE,
        @Query("device_type") deviceType: String = Build.PRODUCT
    ): Maybe<LoanOfficers>

    @POST("/profiles_api/v1/lo_lookup.json")
    fun lookupLoanOfficer(@Body expertRequest: LoanOfficerLookupRequest): Maybe<LoanOfficers>

    /**
     * Takes the same query set as getAuthenticatedProfile, with the profile picked by profileCode
     * in the path; os is again first and defaulted, so later arguments go by name.
     */
    @GET("/profiles/json/{profile_code}/profile.json")
    fun getUnAuthenticatedProfile(
        @Path("profile_code") profileCode: String,
        @Query("os") os: String = "Android",
        @Query("app_version") appVersion: String,
        @Query("custom_app_id") customAppId: String,
        @Query("group_id") groupId: String,
        @Query("app_id") appId: String,
        @Query("code") activationCode: String,
        @Query("sharing_content") sharingContent: Boolean = false
    ): Maybe<LOProfile>

    @POST("/app_api/v1/make_servicer_default/{guid}")
    fun makeServicerDefault(@Path("guid") guid: String): Completable

    /**
     * The loan picks the path and the RequestDocumentRequest body carries the rest of the request.
     */
    @POST("/api/v1/loans/request_document/{loan_guid}")
    fun requestDocument(
        @Path("loan_guid") loanGuid: String, @Body request: RequestDocumentRequest
    ): Completable

    /**
     * Both the document id and the push message travel in the query string, so the message text is
     * URL-encoded.
     */
    @POST("/api/v1/loan_docs/reject_doc")
    fun rejectDocument(@Query("doc_id") doc_id: String, @Query("push_msg") push_msg: String): Completable

    @POST("/app_api/v1/retrieve_county_limits.json")
    fun getCountyLimits(@Body request: CountyLimitsRequest): Maybe<CountyLimits>

    /** With a loan, the search is for that loan, and updateLoan also keeps the form's values on it. */
    @POST("/integrations/v2/ob/search.json")
    fun searchPricingProducts(
        @Body form: Form,
        @Query("loan_guid") loanGuid: String? = null,
        @Query("update_loan") updateLoan: Boolean? = null,
        @Query("business_channel") businessChannel: Int? = null
    ): Single<PricingSearchResult>

    /**
     * Keyed by the search id, the same id getProductFees and requestRateLock take.
     */
    @GET("/integrations/v2/ob/search/{search_id}/ineligible")
    fun getIneligibleSearchResults(@Path("search_id") searchId: String): Single<IneligibleSearchResults>

    @GET("/integrations/v2/ob/new_pricing_form")
    fun getNewPricingForm(@Query("loan_guid") loanGuid: String): Single<Form>

    /**
     * Fees are fetched for one product within one search, so both ids must come from the same
     * search.
     */
    @GET("/integrations/v2/ob/search/{search_id}/products/{product_id}/fees")
    fun getProductFees(
        @Path("search_id") searchId: String,
        @Path("product_id") productId: String
    ): Single<ProductFees>

    /**
     * A null businessChannel leaves business_channel out of the request entirely.
     */
    @GET("/integrations/v2/ob/rate_lock")
    fun getRateLock(
        @Query("loan_guid") loanGuid: String,
        @Query("business_channel") businessChannel: Int?
    ): Single<PricingDetails>

    /** Asks to lock the rate of one scenario of a search for the loan. */
    @POST("/integrations/v2/ob/rate_lock")
    fun requestRateLock(
        @Query("loan_guid") loanGuid: String,
        @Query("search_id") searchId: String,
        @Query("product_id") productId: String,
        @Query("scenario") scenario: Int,
        @Query("business_channel") businessChannel: Int?
    ): Single<PricingDetails>

    /**
     * Returns a Form for the loan, and that form goes to submitRateLockCompliance after it is
     * filled in.
     */
    @GET("/integrations/v2/ob/rate_lock/compliance_form")
    fun getRateLockComplianceForm(@Query("loan_guid") loanGuid: String): Single<Form>

    /**
     * The answer has the same PricingDetails type as getRateLock and requestRateLock.
     */
    @POST("/integrations/v2/ob/rate_lock/compliance")
    fun submitRateLockCompliance(
        @Query("loan_guid") loanGuid: String,
        @Query("business_channel") businessChannel: Int?,
        @Body form: Form
    ): Single<PricingDetails>

    /**
     * loanGuid may be null, and then no loan_guid parameter is sent.
     */
    @GET("/integrations/v2/mortech/new_pricing_form")
    fun getMortechPricingForm(@Query("loan_guid") loanGuid: String?): Single<Form>

    @POST("/integrations/v2/mortech/search.json")
    fun searchMortechPricing(@Body form: Form): Single<PricingSearchResult>

    /**
     * A full URL in the annotation overrides the base URL, so this request always goes to that
     * fixed host, whatever base the Retrofit instance was built with.
     */
    @GET("https://api.lending-app.example/app_api/v1/api_base_urls.json")
    fun getApiBaseUrls(): Observable<ApiBaseUrls>

    /**
     * Both the user and the loan are required, and the list is narrowed to that pair.
     */
    @GET("/api/v1/form_requests")
    fun getFormRequests(
        @Query("app_user_guid") appUserGuid: String,
        @Query("loan_guid") loanGuid: String
    ): Maybe<FormRequests>

    @GET("/api/v1/form_requests/{request_guid}")
    fun getFormRequest(@Path("request_guid") requestGuid: String): Maybe<FormRequest>

    /**
     * save and complete post the same Form to the same request; they differ only in the last path
     * segment.
     */
    @POST("/api/v1/form_requests/{request_guid}/save")
    fun saveFormRequest(@Path("request_guid") requestGuid: String, @Body form: Form): Single<FormRequest>

    @POST("/api/v1/form_requests/{request_guid}/complete")
    fun completeFormRequest(@Path("request_guid") requestGuid: String, @Body form: Form): Single<FormRequest>

    /**
     * Each borrower guid becomes its own borrower_guids[] parameter, encoded like the guids of
     * markMessagesViewed.
     */
    @POST("/api/v1/form_requests")
    fun createFormRequest(
        @Query("form_type") formType: String,
        @Query("loan_guid") loanGuid: String,
        @Query("borrower_guids[]") borrowerGuids: Array<String>
    ): Completable

    /**
     * device_type defaults to "android" and is sent next to the token.
     */
    @POST("/app_api/v1/register_push_token")
    fun registerToken(
        @Query("device_token") token: String,
        @Query("device_type") deviceType: String = "android"
    ): Single<PushTokenResult>

    @POST("/app_api/v2/device_snapshot")
    fun sendDeviceSnapshot(@Body snapshot: DeviceSnapshot): Completable

    @POST("/stats/collect")
    fun collectStats(@Body request: StatsCollectRequest): Completable

    /**
     * The Kotlin order puts value before key, though they travel as set_value and set_key, so
     * positional callers must keep that order.
     */
    @GET("/api/v1/verification_of_assets/get_android_app_user_sso_url")
    fun getAssetVerificationSsoUrl(
        @Query("page_number") pageNumber: Int,
        @Query("phase_number") phaseNumber: Int,
        @Query("set_value") value: String,
        @Query("set_key") key: String,
        @Query("package_name") packageName: String
    ): Maybe<AssetVerificationSsoUrl>
}
