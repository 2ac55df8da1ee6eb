/*
 * Finds every compiled class whose name ends in Binding under the build's databinding folder and
 * calls its static inflate(LayoutInflater) through reflection. The test fails on the first binding
 * that throws or returns null, and fails again if the total is not 158.
 */
package com.garrilio.logta.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.garrilio.logta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;

/** Inflates and binds every layout through its class in databinding/: a missing id or a wrong view class fails. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The themed context lets the layouts' theme attributes resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The buildDir system property must point at the build output; if the folder is absent,
        // list() returns null.
        File dir = new File(System.getProperty("buildDir"), "classes/com/garrilio/logta/databinding");
        int count = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) continue;
            Class<?> binding = Class.forName("com.garrilio.logta.databinding." + name.replace(".class", ""));
            Method inflate = binding.getMethod("inflate", LayoutInflater.class);
            try {
                assertNotNull(name, inflate.invoke(null, inflater));
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Unwrapping the cause puts the binding's own exception in the failure, next to
                // the class name.
                throw new AssertionError(name + ": " + e.getCause(), e.getCause());
            }
            count++;
        }
        assertEquals(158, count);
    }
}
