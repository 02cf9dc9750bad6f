/*
 * Builds the app's main shell: a Scaffold whose top and bottom bars switch on whether the current
 * route is one of the bottom-tab routes, around a NavHost that maps string routes to screens. The
 * back stack entry is read as state, so every navigation recomposes the bars. Root routes get a
 * logo-and-avatar header and the tab bar, and any other route gets a back-arrow bar and no tab
 * bar. An update check starts once, and a forced update puts a dialog over everything. One
 * UpdateViewModel instance goes to the Home, More and Profile screens, so they share its state.
 */
package ru.drarilor.app.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import ru.drarilor.app.ui.components.TatiForceUpdateDialog
import ru.drarilor.app.ui.components.VousLogo
import ru.drarilor.app.ui.home.HomeScreen
import ru.drarilor.app.ui.more.MoreMenuScreen
import ru.drarilor.app.ui.profile.ProfileScreen
import ru.drarilor.app.ui.sections.AdminScreen
import ru.drarilor.app.ui.update.UpdateViewModel
import ru.drarilor.app.ui.update.handleUpdateDownloadOrInstall
import ru.drarilor.app.ui.util.isCompactPhone

/**
 * The order of this list is the order of items in the navigation bar, and rootRoutes is built from
 * it.
 */
val bottomTabs = listOf(
    MainTab.Home,
    MainTab.Calendar,
    MainTab.Tasks,
    MainTab.Chat,
    MainTab.More
)

/**
 * Routes that count as top level; any route not in this set, such as "profile", "notes" or
 * "web/admin", is treated as nested. A tab added to bottomTabs becomes root here automatically,
 * but it still needs its own NavHost destination and icon branch below.
 */
private val rootRoutes = bottomTabs.map { it.route }.toSet()

/**
 * Both view models default to Hilt-provided instances; onLoggedOut is used only by being passed on
 * to ProfileScreen.
 */
@Composable
fun MainScreen(
    onLoggedOut: () -> Unit = {},
    mainViewModel: MainViewModel = hiltViewModel(),
    updateViewModel: UpdateViewModel = hiltViewModel()
) {
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // When the back stack has no entry yet, the route is null; null is not in rootRoutes, so the
    // nested-section bar shows until the first destination is in place.
    val currentRoute = navBackStackEntry?.destination?.route
    val isRoot = currentRoute in rootRoutes

    val header by mainViewModel.header.collectAsState()
    val updateState by updateViewModel.state.collectAsState()
    val context = LocalContext.current
    // Trailing slashes are stripped so that adding a relative avatar path that starts with "/"
    // does not produce a doubled slash.
    val baseUrl = ru.drarilor.app.AppConfig.baseUrl.trimEnd('/')

    // The Unit key runs the check once per entry of MainScreen into composition, not on
    // recompositions or tab switches.
    LaunchedEffect(Unit) {
        updateViewModel.checkForUpdate()
    }

    val info = updateState.updateInfo
    // Only a forced update opens the dialog in this screen; a null info or forceUpdate false shows
    // nothing.
    val showForceUpdate = info != null && info.forceUpdate
    val isCompact = isCompactPhone()
    val headerBg = MaterialTheme.colorScheme.surface.copy(alpha = 0.94f)

    // Обязательное окно обновления поверх всего
    if (showForceUpdate) {
        // The safe calls on info are needed because the null check lives in showForceUpdate and
        // does not smart-cast info. The download callback reads the updateState captured at this
        // composition, and each state change recomposes and supplies a fresh lambda.
        TatiForceUpdateDialog(
            versionName = info?.latestVersionName,
            releaseNotes = info?.releaseNotes,
            updateState = updateState,
            onDownloadOrInstall = {
                handleUpdateDownloadOrInstall(context, updateState, updateViewModel)
            },
        )
    }

    Scaffold(
        topBar = {
            if (isRoot) {
                // Лого VOUS слева, аватар справа
                Surface(color = headerBg, shadowElevation = 1.dp) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Compact phones get the smaller logo and lose the text label, which
                        // leaves room for the avatar.
                        VousLogo(size = if (isCompact) 28 else 32)
                        if (!isCompact) {
                            Text(
                                "VOUS",
                                modifier = Modifier.padding(start = 8.dp),
                                fontWeight = FontWeight.Black,
                                letterSpacing = MaterialTheme.typography.labelSmall.letterSpacing,
                                style = MaterialTheme.typography.labelMedium
                            )
                        }

                        // The weighted spacer takes all the free width, pushing the avatar to the
                        // right edge.
                        Spacer(Modifier.weight(1f))

                        // Values starting with "http" (which also covers "https") are used as they
                        // are; anything else is treated as server-relative, so "/files/a.png"
                        // becomes baseUrl + "/files/a.png". A null avatar gives a null URL and the
                        // icon button below.
                        val avatarUrl = header.avatar?.let {
                            if (it.startsWith("http")) it else baseUrl + it
                        }

                        // Аватар + профиль
                        if (avatarUrl != null) {
                            // Tapping the avatar pushes the nested "profile" route, which makes
                            // isRoot false, so the header and tab bar give way to the back-arrow
                            // bar.
                            AsyncImage(
                                model = avatarUrl,
                                contentDescription = "Профиль",
                                modifier = Modifier
                                    .size(if (isCompact) 32.dp else 36.dp)
                                    .clip(CircleShape)
                                    .clickable { navController.navigate("profile") },
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            // This is the fallback when there is no avatar, and it goes to the
                            // same profile route as tapping the image.
                            IconButton(onClick = { navController.navigate("profile") }) {
                                Icon(Icons.Default.Person, "Профиль")
                            }
                        }
                    }
                }
            } else {
                // Заголовок вложенных разделов
                TopAppBar(
                    title = {},
                    modifier = Modifier.statusBarsPadding(),
                    navigationIcon = {
                        IconButton(onClick = {
                            navController.popBackStack()
                        }) {
                            // Back pops a single entry, so from "web/admin" it returns to "admin",
                            // not to the More tab.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад")
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = headerBg
                    )
                )
            }
        },
        bottomBar = {
            if (isRoot) {
                // With navigationBarsPadding the bar sits above the system navigation area instead
                // of under it.
                NavigationBar(
                    // Прижимаем к навбару телефона
                    modifier = Modifier.navigationBarsPadding(),
                    containerColor = MaterialTheme.colorScheme.surface,
                    tonalElevation = 0.dp
                ) {
                    // A tab is highlighted only when the current route equals its route exactly.
                    // Nested routes never reach this code, because the bar is hidden for them.
                    bottomTabs.forEach { tab ->
                        val selected = currentRoute == tab.route
                        NavigationBarItem(
                            selected = selected,
                            onClick = {
                                navController.navigate(tab.route) {
                                    // Every tab switch pops back to the start destination (Home)
                                    // and saves the popped entries, so the stack holds Home plus
                                    // at most one other tab. restoreState then brings back a tab's
                                    // saved stack, for example More with "notes" on top, when that
                                    // tab is picked again.
                                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                    // Reselecting the tab that is already on top does not push a
                                    // second copy of it.
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                            icon = {
                                when (tab) {
                                    // The icons have no content description, because the label
                                    // text below names each tab.
                                    MainTab.Home -> Icon(Icons.Default.Home, null)
                                    MainTab.Calendar -> Icon(Icons.Default.CalendarMonth, null)
                                    MainTab.Tasks -> Icon(Icons.Default.CheckCircle, null)
                                    MainTab.Chat -> Icon(Icons.Default.Chat, null)
                                    MainTab.More -> Icon(Icons.Default.Menu, null)
                                }
                            },
                            label = {
                                Text(
                                    tab.label,
                                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            },
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = Color.White,
                                selectedTextColor = MaterialTheme.colorScheme.primary,
                                indicatorColor = MaterialTheme.colorScheme.primary,
                                unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        )
                    }
                }
            }
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        // На планшетах ограничиваем ширину
        ru.drarilor.app.ui.util.AdaptiveContentWidth(modifier = Modifier.padding(padding)) {
            // Home is the start destination, and it is also the popUpTo target used by the tab
            // bar.
            NavHost(
                navController = navController,
                startDestination = MainTab.Home.route,
                modifier = Modifier.fillMaxSize()
            ) {
            // Вкладки нижнего меню
            composable(MainTab.Home.route) { HomeScreen(updateViewModel = updateViewModel) }
            composable(MainTab.Calendar.route) { 
                ru.drarilor.app.ui.calendar.CalendarScreen() 
            }
            composable(MainTab.Tasks.route) { 
                ru.drarilor.app.ui.tasks.TasksScreen() 
            }
            composable(MainTab.Chat.route) { 
                ru.drarilor.app.ui.chat.ChatScreen() 
            }
            composable(MainTab.More.route) {
                // More navigates by raw route strings. Each one must match a composable route in
                // this NavHost, or Navigation throws IllegalArgumentException for an unknown
                // destination.
                MoreMenuScreen(onNavigate = { r -> navController.navigate(r) }, updateViewModel = updateViewModel)
            }

            // Вложенные разделы (открываются из "Ещё")
            composable("wishlist") { ru.drarilor.app.ui.wishlist.WishlistScreen() }
            composable("notes") { 
                ru.drarilor.app.ui.notes.NotesScreen() 
            }
            composable("budget") { 
                ru.drarilor.app.ui.budget.BudgetScreen() 
            }
            // Profile gets the logout callback and the shared updateViewModel, so update status
            // matches what Home and More show.
            composable("profile") { ProfileScreen(onLoggedOut = onLoggedOut, updateViewModel = updateViewModel) }
            composable("help") { 
                ru.drarilor.app.ui.help.HelpScreen() 
            }
            composable("poop") { 
                ru.drarilor.app.ui.sections.PoopScreen() 
            }
            composable("cycle") { 
                ru.drarilor.app.ui.sections.CycleScreen() 
            }
            composable("health") {
                ru.drarilor.app.ui.sections.HealthScreen()
            }
            composable("bunker") {
                ru.drarilor.app.ui.sections.BunkerScreen()
            }
            composable("matrix") {
                ru.drarilor.app.ui.sections.MatrixScreen()
            }
            // The admin screen opens the site's admin page as a nested "web/admin" route, whose
            // back arrow returns here.
            composable("admin") { AdminScreen(onOpenWeb = { navController.navigate("web/admin") }) }
            // Админ-панель сайта — в webview
            composable("web/admin") { ru.drarilor.app.ui.web.WebViewScreen("/admin") }
            }
        }
    }
}
