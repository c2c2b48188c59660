package Evmevel.Aadhaar.AUAKUA;

import static org.junit.Assert.assertThrows;

import java.util.Properties;

import org.junit.Test;

public class AuthenticationTest {

    // Each call needs an Authentication, whose class sets a system property under a hidden name
    // ("") when it loads; that stops all four calls before any of their own code runs.
    @Test
    public void callsStopAtHiddenSystemPropertyName() {
        Properties properties = new Properties();
        AUAKUAParameters parameters = new AUAKUAParameters();
        // A failed static initializer throws ExceptionInInitializerError only on first use.
        assertThrows(ExceptionInInitializerError.class, () -> new Authentication(properties).doAUTH(parameters));
        // The class is now marked erroneous, so every later use throws NoClassDefFoundError. The
        // order of these asserts matters: moving another call first would change which error each
        // line sees.
        assertThrows(NoClassDefFoundError.class, () -> new Authentication(properties).doKYC(parameters));
        assertThrows(NoClassDefFoundError.class, () -> new Authentication(properties).generateDemographicPID(parameters));
        assertThrows(NoClassDefFoundError.class, () -> new Authentication(properties).generateOTP(parameters));
    }
}
