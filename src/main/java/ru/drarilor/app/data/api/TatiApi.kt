/*
 * Declares the mobile API's HTTP contract as a Retrofit service interface, one suspend method per
 * endpoint under api/mobile/v1. The Retrofit builder's converter serializes the @Body objects and
 * parses the dto response types. Paths have no leading slash, so Retrofit resolves each one
 * against the builder's base URL. Every method returns the body type itself rather than Response,
 * so a non-2xx status throws HttpException and a transport failure throws IOException from the
 * suspended call. Listings are GET endpoints, and mutations that target one record take an Int id
 * as a path segment.
 */
package ru.drarilor.app.data.api

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import ru.drarilor.app.data.api.dto.AdminStatsResponse
import ru.drarilor.app.data.api.dto.AppUpdateResponse
import ru.drarilor.app.data.api.dto.BudgetGoalRequest
import ru.drarilor.app.data.api.dto.BudgetRecurringRequest
import ru.drarilor.app.data.api.dto.BudgetResponse
import ru.drarilor.app.data.api.dto.BudgetTxRequest
import ru.drarilor.app.data.api.dto.BunkerAddRequest
import ru.drarilor.app.data.api.dto.BunkerResponse
import ru.drarilor.app.data.api.dto.CalendarEventRequest
import ru.drarilor.app.data.api.dto.CalendarEventsResponse
import ru.drarilor.app.data.api.dto.CalendarPatchRequest
import ru.drarilor.app.data.api.dto.ChangePasswordRequest
import ru.drarilor.app.data.api.dto.ChatEditRequest
import ru.drarilor.app.data.api.dto.ChatMessagesResponse
import ru.drarilor.app.data.api.dto.ChatReactRequest
import ru.drarilor.app.data.api.dto.ChatSearchResponse
import ru.drarilor.app.data.api.dto.ChatSendRequest
import ru.drarilor.app.data.api.dto.ChatTypingRequest
import ru.drarilor.app.data.api.dto.ChatUsersResponse
import ru.drarilor.app.data.api.dto.ClientLogRequest
import ru.drarilor.app.data.api.dto.CycleResponse
import ru.drarilor.app.data.api.dto.CycleSaveRequest
import ru.drarilor.app.data.api.dto.DeviceRegisterRequest
import ru.drarilor.app.data.api.dto.HealthProfileRequest
import ru.drarilor.app.data.api.dto.HealthResponse
import ru.drarilor.app.data.api.dto.HomeDashboardResponse
import ru.drarilor.app.data.api.dto.HomeResponse
import ru.drarilor.app.data.api.dto.LoginRequest
import ru.drarilor.app.data.api.dto.LoginResponse
import ru.drarilor.app.data.api.dto.MatrixResponse
import ru.drarilor.app.data.api.dto.MatrixSaveRequest
import ru.drarilor.app.data.api.dto.MeResponse
import ru.drarilor.app.data.api.dto.NoteFolderCreateRequest
import ru.drarilor.app.data.api.dto.NoteFolderCreateResponse
import ru.drarilor.app.data.api.dto.NoteSaveRequest
import ru.drarilor.app.data.api.dto.NotesResponse
import ru.drarilor.app.data.api.dto.NotificationPrefsPatchRequest
import ru.drarilor.app.data.api.dto.PoopAddRequest
import ru.drarilor.app.data.api.dto.PoopResponse
import ru.drarilor.app.data.api.dto.ProfileMeResponse
import ru.drarilor.app.data.api.dto.ProfileWallResponse
import ru.drarilor.app.data.api.dto.SuccessResponse
import ru.drarilor.app.data.api.dto.SupportTicketRequest
import ru.drarilor.app.data.api.dto.TaskCreateRequest
import ru.drarilor.app.data.api.dto.TasksResponse
import ru.drarilor.app.data.api.dto.VacationCountdownRequest
import ru.drarilor.app.data.api.dto.VacationCountdownResponse
import ru.drarilor.app.data.api.dto.WallPostCreateRequest
import ru.drarilor.app.data.api.dto.WallPostCreateResponse
import ru.drarilor.app.data.api.dto.WeightAddRequest
import ru.drarilor.app.data.api.dto.WishlistCreateRequest
import ru.drarilor.app.data.api.dto.WishlistOtherUsersResponse
import ru.drarilor.app.data.api.dto.WishlistPatchRequest
import ru.drarilor.app.data.api.dto.WishlistResponse

interface TatiApi {

    /**
     * No method here declares an auth header, so any credential that LoginResponse carries has to
     * reach later calls through the client's own configuration rather than through this interface.
     */
    @POST("api/mobile/v1/auth/login")
    suspend fun login(@Body body: LoginRequest): LoginResponse

    @POST("api/mobile/v1/auth/logout")
    suspend fun logout(): SuccessResponse

    /**
     * This hits auth/me and returns MeResponse. profileMe reads profile/me into a different type,
     * so the two cannot be swapped.
     */
    @GET("api/mobile/v1/auth/me")
    suspend fun me(): MeResponse

    @POST("api/mobile/v1/profile/change-password")
    suspend fun changePassword(@Body body: ChangePasswordRequest): SuccessResponse

    /**
     * This is a separate endpoint and response type from homeDashboard, which reads
     * home/dashboard.
     */
    @GET("api/mobile/v1/home")
    suspend fun home(): HomeResponse

    @GET("api/mobile/v1/tasks")
    suspend fun tasks(): TasksResponse

    @GET("api/mobile/v1/calendar/events")
    suspend fun calendarEvents(): CalendarEventsResponse

    @GET("api/mobile/v1/budget")
    suspend fun budget(): BudgetResponse

    @GET("api/mobile/v1/notes")
    suspend fun notes(): NotesResponse

    @GET("api/mobile/v1/poop")
    suspend fun poop(): PoopResponse

    @GET("api/mobile/v1/wishlist/items")
    suspend fun wishlistItems(): WishlistResponse

    @GET("api/mobile/v1/profile/wall")
    suspend fun profileWall(): ProfileWallResponse

    @GET("api/mobile/v1/profile/me")
    suspend fun profileMe(): ProfileMeResponse

    @GET("api/mobile/v1/matrix")
    suspend fun matrix(): MatrixResponse

    @GET("api/mobile/v1/chat/users")
    suspend fun chatUsers(): ChatUsersResponse

    @GET("api/mobile/v1/wishlist/other-users")
    suspend fun wishlistOtherUsers(): WishlistOtherUsersResponse

    @GET("api/mobile/v1/bunker")
    suspend fun bunker(): BunkerResponse

    @GET("api/mobile/v1/cycle")
    suspend fun cycle(): CycleResponse

    @GET("api/mobile/v1/health")
    suspend fun health(): HealthResponse

    /**
     * This shares its path with saveBudgetVacation. GET reads the countdown and POST writes it, so
     * only the HTTP method tells them apart.
     */
    @GET("api/mobile/v1/budget/vacation-countdown")
    suspend fun budgetVacation(): VacationCountdownResponse

    @POST("api/mobile/v1/tasks")
    suspend fun createTask(@Body body: TaskCreateRequest): SuccessResponse

    @DELETE("api/mobile/v1/tasks/{id}")
    suspend fun deleteTask(@Path("id") id: Int): SuccessResponse

    /**
     * The id in the path is the only input, so nothing is sent that names a target state.
     */
    @POST("api/mobile/v1/tasks/{id}/toggle")
    suspend fun toggleTask(@Path("id") id: Int): SuccessResponse

    @POST("api/mobile/v1/calendar/events")
    suspend fun createCalendarEvent(@Body body: CalendarEventRequest): SuccessResponse

    @DELETE("api/mobile/v1/calendar/events/{id}")
    suspend fun deleteCalendarEvent(@Path("id") id: Int): SuccessResponse

    /**
     * Both the path id and the patch body are required. Which fields change depends on how
     * CalendarPatchRequest serializes.
     */
    @PATCH("api/mobile/v1/calendar/events/{id}")
    suspend fun patchCalendarEvent(@Path("id") id: Int, @Body body: CalendarPatchRequest): SuccessResponse

    @POST("api/mobile/v1/budget/transactions")
    suspend fun addBudgetTx(@Body body: BudgetTxRequest): SuccessResponse

    @DELETE("api/mobile/v1/budget/transactions/{id}")
    suspend fun deleteBudgetTx(@Path("id") id: Int): SuccessResponse

    @POST("api/mobile/v1/budget/recurring")
    suspend fun addBudgetRecurring(@Body body: BudgetRecurringRequest): SuccessResponse

    @DELETE("api/mobile/v1/budget/recurring/{id}")
    suspend fun deleteBudgetRecurring(@Path("id") id: Int): SuccessResponse

    /**
     * This is a POST with no id, so each call targets the single goal resource rather than
     * creating numbered records.
     */
    @POST("api/mobile/v1/budget/goal")
    suspend fun saveBudgetGoal(@Body body: BudgetGoalRequest): SuccessResponse

    @POST("api/mobile/v1/budget/vacation-countdown")
    suspend fun saveBudgetVacation(@Body body: VacationCountdownRequest): SuccessResponse

    @POST("api/mobile/v1/poop")
    suspend fun addPoop(@Body body: PoopAddRequest): SuccessResponse

    @DELETE("api/mobile/v1/poop/{id}")
    suspend fun deletePoop(@Path("id") id: Int): SuccessResponse

    @POST("api/mobile/v1/wishlist/items")
    suspend fun createWishlistItem(@Body body: WishlistCreateRequest): SuccessResponse

    /**
     * This is the owner's own item route. Items on another user's list are reached only through
     * the view/{username} paths below.
     */
    @PATCH("api/mobile/v1/wishlist/items/{id}")
    suspend fun patchWishlistItem(@Path("id") id: Int, @Body body: WishlistPatchRequest): SuccessResponse

    @DELETE("api/mobile/v1/wishlist/items/{id}")
    suspend fun deleteWishlistItem(@Path("id") id: Int): SuccessResponse

    @GET("api/mobile/v1/wishlist/view/{username}/items")
    suspend fun wishlistViewUser(@Path("username") username: String): WishlistResponse

    /**
     * This takes two path parameters and no body. The username is percent-encoded like in
     * wishlistViewUser.
     */
    @PATCH("api/mobile/v1/wishlist/view/{username}/items/{id}/fulfilled")
    suspend fun wishlistToggleFulfilled(@Path("username") username: String, @Path("id") id: Int): SuccessResponse

    @POST("api/mobile/v1/matrix")
    suspend fun saveMatrix(@Body body: MatrixSaveRequest): SuccessResponse

    /**
     * Saving goes to notes/save with the content in the body, with no id in the path.
     */
    @POST("api/mobile/v1/notes/save")
    suspend fun saveNote(@Body body: NoteSaveRequest): SuccessResponse

    @DELETE("api/mobile/v1/notes/{id}")
    suspend fun deleteNote(@Path("id") id: Int): SuccessResponse

    /**
     * Unlike most create calls here, this returns NoteFolderCreateResponse instead of
     * SuccessResponse.
     */
    @POST("api/mobile/v1/notes/folders")
    suspend fun createNoteFolder(@Body body: NoteFolderCreateRequest): NoteFolderCreateResponse

    @DELETE("api/mobile/v1/notes/folders/{id}")
    suspend fun deleteNoteFolder(@Path("id") id: Int): SuccessResponse

    /**
     * This returns the same WallPostCreateResponse as uploadWallPost, so callers can handle a
     * text-only post and an image post alike.
     */
    @POST("api/mobile/v1/profile/wall")
    suspend fun createWallPost(@Body body: WallPostCreateRequest): WallPostCreateResponse

    /**
     * Multipart form: "text" is a named part that the caller builds as a RequestBody. The image
     * annotation has no name because a MultipartBody.Part carries its own Content-Disposition name
     * and filename, and Retrofit requires the annotation to be unnamed for that type.
     */
    @Multipart
    @POST("api/mobile/v1/profile/wall/upload")
    suspend fun uploadWallPost(
        @Part("text") text: RequestBody,
        @Part image: MultipartBody.Part,
    ): WallPostCreateResponse

    @POST("api/mobile/v1/bunker")
    suspend fun addBunker(@Body body: BunkerAddRequest): SuccessResponse

    @DELETE("api/mobile/v1/bunker/{id}")
    suspend fun deleteBunker(@Path("id") id: Int): SuccessResponse

    @POST("api/mobile/v1/cycle")
    suspend fun saveCycle(@Body body: CycleSaveRequest): SuccessResponse

    @POST("api/mobile/v1/health/profile")
    suspend fun saveHealthProfile(@Body body: HealthProfileRequest): SuccessResponse

    /**
     * Weights are a sub-collection of health. They are added and deleted by id, separately from
     * the profile posted to health/profile.
     */
    @POST("api/mobile/v1/health/weights")
    suspend fun addWeight(@Body body: WeightAddRequest): SuccessResponse

    @DELETE("api/mobile/v1/health/weights/{id}")
    suspend fun deleteWeight(@Path("id") id: Int): SuccessResponse

    /**
     * This is a PATCH on the whole preferences resource, so no id is needed.
     */
    @PATCH("api/mobile/v1/profile/notification-prefs")
    suspend fun patchNotificationPrefs(@Body body: NotificationPrefsPatchRequest): SuccessResponse

    @POST("api/mobile/v1/support-ticket")
    suspend fun supportTicket(@Body body: SupportTicketRequest): SuccessResponse

    /**
     * This posts a client-side log entry. Like any call here, it throws on failure, so a caller
     * logging an earlier error must catch this one too.
     */
    @POST("api/mobile/v1/client/log")
    suspend fun clientLog(@Body body: ClientLogRequest): SuccessResponse

    /**
     * lastId is a non-nullable Int, so the last_id query parameter is always sent. Calling without
     * an argument sends last_id=0.
     */
    @GET("api/mobile/v1/chat/messages")
    suspend fun chatMessages(@Query("last_id") lastId: Int = 0): ChatMessagesResponse

    @POST("api/mobile/v1/chat/messages")
    suspend fun sendChatMessage(@Body body: ChatSendRequest): SuccessResponse

    /**
     * Edit, delete and react all address a message by the same {id} segment under chat/messages.
     */
    @PATCH("api/mobile/v1/chat/messages/{id}")
    suspend fun editChatMessage(@Path("id") id: Int, @Body body: ChatEditRequest): SuccessResponse

    @DELETE("api/mobile/v1/chat/messages/{id}")
    suspend fun deleteChatMessage(@Path("id") id: Int): SuccessResponse

    /**
     * The query string is URL-encoded by Retrofit. An empty string still sends q= rather than
     * dropping the parameter.
     */
    @GET("api/mobile/v1/chat/search")
    suspend fun searchChat(@Query("q") query: String): ChatSearchResponse

    @POST("api/mobile/v1/chat/messages/{id}/react")
    suspend fun reactChatMessage(@Path("id") id: Int, @Body body: ChatReactRequest): SuccessResponse

    /**
     * The body-only signal carries what ChatTypingRequest holds, with no path id.
     */
    @POST("api/mobile/v1/chat/typing")
    suspend fun chatTyping(@Body body: ChatTypingRequest): SuccessResponse

    @GET("api/mobile/v1/home/dashboard")
    suspend fun homeDashboard(): HomeDashboardResponse

    @GET("api/mobile/v1/admin/stats")
    suspend fun adminStats(): AdminStatsResponse

    /**
     * Both parameters are non-nullable, so version_code and flavor are present in every update
     * check. For example, 42 and "release" produce ?version_code=42&flavor=release.
     */
    @GET("api/mobile/v1/app/update")
    suspend fun appUpdate(
        @Query("version_code") versionCode: Int,
        @Query("flavor") flavor: String,
    ): AppUpdateResponse

    /**
     * Registration returns only SuccessResponse, so any id that unregisterDevice needs is not
     * obtained from this call.
     */
    @POST("api/mobile/v1/devices")
    suspend fun registerDevice(@Body body: DeviceRegisterRequest): SuccessResponse

    /**
     * This uses POST with the device id in the path and no body.
     */
    @POST("api/mobile/v1/devices/{id}")
    suspend fun unregisterDevice(@Path("id") id: Int): SuccessResponse
}
