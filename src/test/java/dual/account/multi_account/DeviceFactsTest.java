/*
 * Checks the device facts that ModuleReporter puts into every request's base object. A second test
 * points CpuHelper at a made-up cpuinfo file to check how fields with no value are parsed.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dual.account.multi_account.net.ModuleReporter;
import dual.account.multi_account.util.CpuHelper;
import dual.account.multi_account.util.DeviceIdUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

/** Every request carries the device's facts. */
public class DeviceFactsTest extends AppTest {
    @Test
    public void baseObjectCarriesDeviceFacts() throws Exception {
        JSONObject base = ModuleReporter.newBaseObject();
        // mid must be exactly 32 lowercase hex characters and equal DeviceIdUtils.getUid().
        assertTrue(base.getString("mid").matches("[0-9a-f]{32}"));
        assertEquals(DeviceIdUtils.getUid(), base.getString("mid"));
        assertTrue(base.getString("cpu_id").matches("\\d+.*"));
        assertTrue(base.has("ram_size") && base.has("rom_size"));
        assertEquals("en", base.getString("lang"));
        assertEquals("multspace", base.getString("channel"));
        assertTrue(base.getLong("t") > 0);
    }

    @Test
    public void cpuInfoFieldsWithNoValueReadAsEmpty() throws Exception {
        File cpuInfo = File.createTempFile("cpuinfo", null);
        // Processor and Hardware have nothing after the colon, and only model name has a value.
        Files.write(cpuInfo.toPath(), "Processor\t:\nmodel name\t: ARMv7 Processor rev 4 (v7l)\nHardware\t:\n".getBytes(StandardCharsets.UTF_8));
        // The private static cpuInfoPath is swapped through reflection, and the finally block
        // restores it so that other tests read the real path.
        Field path = CpuHelper.class.getDeclaredField("cpuInfoPath");
        path.setAccessible(true);
        Object proc = path.get(null);
        path.set(null, cpuInfo.getPath());
        try {
            // The model description must end with ")ARMv7", and the empty Hardware field must not
            // leave a bare ":" in the platform.
            assertTrue(CpuHelper.getCpuModelDescription().endsWith(")ARMv7"));
            assertFalse(CpuHelper.getHardwarePlatform().contains(":"));
        } finally {
            path.set(null, proc);
        }
    }
}
