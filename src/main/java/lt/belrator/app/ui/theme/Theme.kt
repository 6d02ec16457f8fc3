/*
 * Builds one light Material 3 color scheme from the brand colors, then wraps the given content in
 * MaterialTheme with that scheme and the custom Typography, so every call uses the light colors.
 */
package lt.belrator.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not listed keep lightColorScheme defaults; each on* color is the content color drawn over
 * its paired role.
 */
private val TvarkaLightColorScheme = lightColorScheme(
    primary = BrandDarkGreen,
    onPrimary = PureWhite,
    primaryContainer = BrandMintCard,
    onPrimaryContainer = BrandDarkGreen,

    secondary = BrandTeal,
    onSecondary = PureWhite,

    tertiary = BrandCoral,
    onTertiary = PureWhite,

    background = BrandMintBackground,
    onBackground = TextPrimary,

    surface = PureWhite,
    onSurface = TextPrimary,
    surfaceVariant = BrandMintCard,
    onSurfaceVariant = TextSecondary,
    outline = CardBorderGray
)

@Composable
fun TvarkaIrPriežiūraTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = TvarkaLightColorScheme,
        typography = Typography,
        content = content
    )
}
