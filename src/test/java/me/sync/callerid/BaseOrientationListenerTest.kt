package me.sync.callerid

import android.view.OrientationEventListener.ORIENTATION_UNKNOWN
import android.view.Surface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay

@RunWith(RobolectricTestRunner::class)
class BaseOrientationListenerTest {

    private val portrait = 1
    private val landscape = 2

    private fun reportsFor(qualifiers: String, rotation: Int, vararg angles: Int): List<Int> {
        RuntimeEnvironment.setQualifiers(qualifiers)
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation)
        val reported = mutableListOf<Int>()
        val listener = object : BaseOrientationListener(RuntimeEnvironment.getApplication()) {
            override fun onScreenOrientationChanged(screenOrientation: Int) {
                reported += screenOrientation
            }
        }
        angles.forEach { listener.onOrientationChanged(it) }
        return reported
    }

    @Test
    fun phoneReportsEachNewQuadrantAndIgnoresDeadZones() {
        // 10 and 350 share quadrant 0; 45 is a dead zone, after which quadrant 1 is reported again
        val reported = reportsFor("port", Surface.ROTATION_0, 10, 350, 90, 45, 100, 180, ORIENTATION_UNKNOWN, 270)

        assertEquals(listOf(portrait, landscape, landscape, portrait, landscape), reported)
    }

    @Test
    fun naturalOrientationComesFromDisplayRotationAndConfiguration() {
        // A tablet held normally: rotation 0 with a landscape configuration is natural landscape
        assertEquals(listOf(landscape, portrait), reportsFor("land", Surface.ROTATION_0, 0, 90))
        // A phone turned sideways: rotation 90 with a landscape configuration is natural portrait
        assertEquals(listOf(portrait, landscape), reportsFor("land", Surface.ROTATION_90, 0, 270))
    }
}
