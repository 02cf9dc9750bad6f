/*
 * Gives the app's screens one suspend call per server page or action, and nearly every call is a
 * thin pass-through to TatiApi. Write methods take plain arguments, wrap them in the matching
 * request DTO and mostly return the server's response. Read methods return the response DTO
 * directly, except two that unwrap a single field of it. Errors from TatiApi reach callers
 * unchanged, except in changePassword, which rethrows an HTTP failure as IllegalStateException
 * carrying the server's own message. The only state is an immutable Json configuration used for
 * that decoding, so the calls need no particular order.
 */
package ru.drarilor.app.data.repository

import android.content.Context
import android.net.Uri

import java.io.FileNotFoundException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.json.Json
import retrofit2.HttpException

import ru.drarilor.app.data.WallPostUpload
import ru.drarilor.app.data.api.TatiApi
import ru.drarilor.app.data.api.dto.AdminStatsResponse
import ru.drarilor.app.data.api.dto.BudgetGoalRequest
import ru.drarilor.app.data.api.dto.BudgetRecurringRequest
import ru.drarilor.app.data.api.dto.BudgetResponse
import ru.drarilor.app.data.api.dto.BudgetTxRequest
import ru.drarilor.app.data.api.dto.BunkerAddRequest
import ru.drarilor.app.data.api.dto.BunkerResponse
import ru.drarilor.app.data.api.dto.ChangePasswordRequest
import ru.drarilor.app.data.api.dto.CycleResponse
import ru.drarilor.app.data.api.dto.CycleSaveRequest
import ru.drarilor.app.data.api.dto.HealthProfileRequest
import ru.drarilor.app.data.api.dto.HealthResponse
import ru.drarilor.app.data.api.dto.HomeDashboardResponse
import ru.drarilor.app.data.api.dto.HomeResponse
import ru.drarilor.app.data.api.dto.MatrixResponse
import ru.drarilor.app.data.api.dto.MatrixSaveRequest
import ru.drarilor.app.data.api.dto.NoteFolderCreateRequest
import ru.drarilor.app.data.api.dto.NoteFolderDto
import ru.drarilor.app.data.api.dto.NoteSaveRequest
import ru.drarilor.app.data.api.dto.NotesResponse
import ru.drarilor.app.data.api.dto.NotificationPrefsPatchRequest
import ru.drarilor.app.data.api.dto.PoopAddRequest
import ru.drarilor.app.data.api.dto.PoopResponse
import ru.drarilor.app.data.api.dto.ProfileMeResponse
import ru.drarilor.app.data.api.dto.ProfileWallResponse
import ru.drarilor.app.data.api.dto.SuccessResponse
import ru.drarilor.app.data.api.dto.SupportTicketRequest
import ru.drarilor.app.data.api.dto.VacationCountdownRequest
import ru.drarilor.app.data.api.dto.VacationCountdownResponse
import ru.drarilor.app.data.api.dto.WallPostCreateRequest
import ru.drarilor.app.data.api.dto.WallPostCreateResponse
import ru.drarilor.app.data.api.dto.WeightAddRequest
import ru.drarilor.app.data.api.dto.WishlistCreateRequest
import ru.drarilor.app.data.api.dto.WishlistPatchRequest
import ru.drarilor.app.data.api.dto.WishlistResponse

/**
 * One instance exists within its Singleton scope, and it holds no mutable state.
 */
@Singleton
class PagesRepository @Inject constructor(
    private val api: TatiApi,
) {
    suspend fun home(): HomeResponse = api.home()

    suspend fun homeDashboard(): HomeDashboardResponse = api.homeDashboard()

    /**
     * Returns only the users list from the response and discards the other fields.
     */
    suspend fun wishlistOtherUsers(): List<String> = api.wishlistOtherUsers().users

    suspend fun wishlistViewUser(username: String): WishlistResponse = api.wishlistViewUser(username)

    /**
     * Acts on another user's wishlist, addressed by username plus item id; no new value is sent,
     * so the toggle's direction is left to the server.
     */
    suspend fun toggleWishlistFulfilled(username: String, id: Int): SuccessResponse =
        api.wishlistToggleFulfilled(username, id)

    suspend fun wishlist(): WishlistResponse = api.wishlistItems()

    /**
     * cost and url default to null, so a name alone is enough to create an item.
     */
    suspend fun addWishlist(name: String, cost: String? = null, url: String? = null): SuccessResponse =
        api.createWishlistItem(WishlistCreateRequest(name = name, cost = cost, url = url))

    suspend fun deleteWishlist(id: Int): SuccessResponse = api.deleteWishlistItem(id)

    /**
     * Unlike toggleWishlistFulfilled, sends an explicit completed value, through the same patch
     * endpoint that patchWishlist uses.
     */
    suspend fun toggleWishlistComplete(id: Int, completed: Boolean): SuccessResponse =
        api.patchWishlistItem(id, WishlistPatchRequest(completed = completed))

    /**
     * Arguments left out reach WishlistPatchRequest as null; toggleWishlistComplete is the case
     * where only completed is set.
     */
    suspend fun patchWishlist(
        id: Int,
        name: String? = null,
        cost: String? = null,
        notes: String? = null,
        url: String? = null,
        completed: Boolean? = null,
    ): SuccessResponse = api.patchWishlistItem(
        id,
        WishlistPatchRequest(
            name = name,
            cost = cost,
            notes = notes,
            url = url,
            completed = completed,
        ),
    )

    suspend fun notes(): NotesResponse = api.notes()

    /**
     * id and folderId default to null and are sent as given in one NoteSaveRequest; saveNote("T",
     * "x", id = 7) sends id 7 together with the new title and content.
     */
    suspend fun saveNote(
        title: String,
        content: String,
        id: Int? = null,
        folderId: Int? = null,
    ): SuccessResponse = api.saveNote(NoteSaveRequest(id = id, title = title, content = content, folderId = folderId))

    suspend fun deleteNote(id: Int): SuccessResponse = api.deleteNote(id)

    /**
     * Returns the response's nullable folder field, so callers get null whenever the response
     * carries no folder.
     */
    suspend fun createNoteFolder(name: String): NoteFolderDto? =
        api.createNoteFolder(NoteFolderCreateRequest(name = name)).folder

    suspend fun deleteNoteFolder(id: Int): SuccessResponse = api.deleteNoteFolder(id)

    suspend fun budget(): BudgetResponse = api.budget()

    /**
     * type is passed through as a raw string with no checking here, and amount goes through as an
     * unchanged Double.
     */
    suspend fun addBudgetTx(description: String, amount: Double, type: String): SuccessResponse =
        api.addBudgetTx(BudgetTxRequest(description = description, amount = amount, type = type))

    suspend fun deleteBudgetTx(id: Int): SuccessResponse = api.deleteBudgetTx(id)

    suspend fun saveBudgetGoal(name: String, amount: Double, limit: Double): SuccessResponse =
        api.saveBudgetGoal(BudgetGoalRequest(name = name, amount = amount, limit = limit))

    /**
     * Type falls back to subscription when not given.
     */
    suspend fun addBudgetRecurring(
        name: String,
        amount: Double,
        day: Int,
        type: String = "subscription",
    ): SuccessResponse =
        api.addBudgetRecurring(
            BudgetRecurringRequest(
                name = name,
                amount = amount,
                day = day,
                type = type,
            ),
        )

    suspend fun deleteBudgetRecurring(id: Int): SuccessResponse = api.deleteBudgetRecurring(id)

    suspend fun budgetVacation(): VacationCountdownResponse = api.budgetVacation()

    /**
     * date may be null and is sent as vacationDate alongside enabled.
     */
    suspend fun saveBudgetVacation(enabled: Boolean, date: String?): SuccessResponse =
        api.saveBudgetVacation(VacationCountdownRequest(enabled = enabled, vacationDate = date))

    suspend fun profile(): ProfileMeResponse = api.profileMe()

    suspend fun profileWall(): ProfileWallResponse = api.profileWall()

    suspend fun createWallPost(text: String): WallPostCreateResponse =
        api.createWallPost(WallPostCreateRequest(text = text))

    /**
     * The Throws annotation declares FileNotFoundException for Java callers; Kotlin itself does
     * not force callers to handle it.
     */
    @Throws(FileNotFoundException::class)
    suspend fun createWallPostWithImage(context: Context, text: String, uri: Uri) {
        // buildParts returns a pair whose first and second elements go to uploadWallPost in that
        // order; the upload's response is discarded, so the method returns Unit.
        val parts = WallPostUpload.buildParts(context, text, uri)
        api.uploadWallPost(parts.first, parts.second)
    }

    /**
     * Every argument defaults to null, so a caller can set just one field, as
     * setNotificationsEnabled does.
     */
    suspend fun patchNotificationPrefs(
        enabled: Boolean? = null,
        quietStart: String? = null,
        quietEnd: String? = null,
    ): SuccessResponse =
        api.patchNotificationPrefs(
            NotificationPrefsPatchRequest(enabled = enabled, quietStart = quietStart, quietEnd = quietEnd),
        )

    suspend fun setNotificationsEnabled(enabled: Boolean): SuccessResponse =
        patchNotificationPrefs(enabled = enabled)

    /**
     * Lenient decoder for error bodies: ignoreUnknownKeys lets a body with fields that
     * SuccessResponse lacks still decode instead of throwing.
     */
    private val errorJson = Json { ignoreUnknownKeys = true }

    /**
     * newPass fills both password and confirmPassword, so the two can never differ in what is
     * sent.
     */
    suspend fun changePassword(current: String, newPass: String): SuccessResponse = try {
        api.changePassword(ChangePasswordRequest(oldPassword = current, password = newPass, confirmPassword = newPass))
    } catch (e: HttpException) {
        // A refusal carries the server's reason in its error body, {"error": {"message": …}}, as for login.
        val body = e.response()?.errorBody()?.string().orEmpty()
        // A body of {"error":{"message":"Wrong password"}} yields the message "Wrong password". If
        // the body is empty or cannot be decoded, or has no message, runCatching gives null and
        // Retrofit's HTTP status message is used instead. In every case the HttpException stays
        // attached as the cause.
        throw IllegalStateException(runCatching { errorJson.decodeFromString<SuccessResponse>(body).error?.message }.getOrNull() ?: e.message(), e)
    }

    suspend fun supportTicket(username: String, message: String): SuccessResponse =
        api.supportTicket(SupportTicketRequest(username = username, message = message))

    suspend fun poop(): PoopResponse = api.poop()

    /**
     * Named arguments map the parameters onto PoopAddRequest even though the two list them in a
     * different order.
     */
    suspend fun addPoop(date: String, time: String, note: String): SuccessResponse =
        api.addPoop(PoopAddRequest(date = date, note = note, time = time))

    suspend fun deletePoop(id: Int): SuccessResponse = api.deletePoop(id)

    suspend fun cycle(): CycleResponse = api.cycle()

    /**
     * mood and notes may be null; date and isPeriod are always sent.
     */
    suspend fun saveCycle(date: String, isPeriod: Boolean, mood: String?, notes: String?): SuccessResponse =
        api.saveCycle(CycleSaveRequest(date = date, isPeriod = isPeriod, mood = mood, notes = notes))

    suspend fun health(): HealthResponse = api.health()

    /**
     * heightCm and gender may each be null.
     */
    suspend fun saveHealthProfile(heightCm: Float?, gender: String?): SuccessResponse =
        api.saveHealthProfile(HealthProfileRequest(heightCm = heightCm, gender = gender))

    suspend fun addWeight(kg: Double): SuccessResponse = api.addWeight(WeightAddRequest(weightKg = kg))

    suspend fun deleteWeight(id: Int): SuccessResponse = api.deleteWeight(id)

    suspend fun bunker(): BunkerResponse = api.bunker()

    suspend fun addBunker(url: String): SuccessResponse = api.addBunker(BunkerAddRequest(url = url))

    suspend fun deleteBunker(id: Int): SuccessResponse = api.deleteBunker(id)

    suspend fun matrix(): MatrixResponse = api.matrix()

    /**
     * energy and mood are passed as given, with no range check here.
     */
    suspend fun saveMatrix(energy: Int, mood: Int): SuccessResponse =
        api.saveMatrix(MatrixSaveRequest(energy = energy, mood = mood))

    suspend fun adminStats(): AdminStatsResponse = api.adminStats()
}
