/*
 * Builds the common container activity for the recharge page type from its own intent factory,
 * runs it through Robolectric's setup and checks that its fragment container then holds an
 * EmptyFragment rather than a page.
 */
package lib.live.module.general;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import lib.live.AppTest;
import lib.live.page.PageType;

import static org.junit.Assert.assertEquals;

public class CommonActivityTest extends AppTest {

    @Test
    public void aPageTypeWithNoPageShowsTheEmptyPage() throws Exception {
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class,
                CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.RECHARGE)).setup().get();
        waitFor(() -> true);
        assertEquals(EmptyFragment.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }
}
