/*
 * Fixed ARGB color constants that the app theme maps onto Material 3 color roles.
 */
package lt.belrator.app.ui.theme

import androidx.compose.ui.graphics.Color

// Prekės ženklo spalvos
val BrandDarkGreen = Color(0xFF0E3D3F)
val BrandTeal = Color(0xFF0D8A72)
val BrandCoral = Color(0xFFF06A4E)

val BrandMintBackground = Color(0xFFF3F9F8)
/**
 * Serves as both primaryContainer and surfaceVariant in the light scheme.
 */
val BrandMintCard = Color(0xFFE5F3F0)

val PureWhite = Color(0xFFFFFFFF)
val CardBorderGray = Color(0xFFDCE7E5)

// Teksto spalvos
val TextPrimary = Color(0xFF132A2C)
val TextSecondary = Color(0xFF526668)
