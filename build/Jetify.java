import com.android.tools.build.jetifier.core.config.*;
import com.android.tools.build.jetifier.processor.*;
import java.io.File; import java.util.*;

/** Jetifies every .aar of a folder into another: java Jetify.java IN_DIR OUT_DIR (the served jetifier-processor does the work). */
public class Jetify {
  public static void main(String[] a) throws Exception {
    Config c = ConfigParser.INSTANCE.loadDefaultConfig();
    Processor p = Processor.Companion.createProcessor3(c, false, false, false, false, false, null);
    Set<FileMapping> m = new HashSet<>();
    for (File f : new File(a[0]).listFiles((d, n) -> n.endsWith(".aar"))) m.add(new FileMapping(f, new File(a[1], f.getName())));
    p.transform(m, false);
  }
}
