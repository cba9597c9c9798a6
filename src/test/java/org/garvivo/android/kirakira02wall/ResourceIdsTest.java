/*
 * Walks every nested class of R by reflection and checks each field both ways against the packaged
 * resources. A name found under its type must have R's id, and R's id must resolve back to the
 * same entry name. An id that does not resolve is allowed only when getIdentifier also found
 * nothing for that name.
 */
package org.garvivo.android.kirakira02wall;

import static org.junit.Assert.*;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * R.java is the compiled R: every packaged resource must carry the id that R.java gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void packagedIdsMatchRJava() throws Exception {
		Resources res = Host.app().getResources();
		int shipped = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = res.getIdentifier(field.getName(), type.getSimpleName(), Host.app().getPackageName());
				// getIdentifier returns 0 for names that are not packaged; those are left out of
				// the count.
				if (id != 0) {
					shipped++;
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
				}
				try {
					assertEquals(field.getName(), res.getResourceEntryName(field.getInt(null)));
				} catch (Resources.NotFoundException e) {
					assertEquals(0, id);
				}
			}
		}
		// Ensures most of R really resolved, so the loops cannot pass with almost nothing checked.
		assertTrue(shipped > 250);
	}
}
