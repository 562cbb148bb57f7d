// Does at build time what ARouter's register plugin does: fills LogisticsCenter.loadRouterMap() with a
// register("...") call for each generated route table (Root, Providers and Interceptors classes under
// com/alibaba/android/arouter/routes), so that ARouter loads them without scanning the apk's dex files.
// Usage: java -cp <asm jars> tools/ArouterRegister.java target/classes
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the generated route-table classes, sorts their names, then reads LogisticsCenter with ASM
 * and writes a new loadRouterMap body that clears registerByPlugin and calls register once per
 * table, overwriting the class file in place.
 */
public class ArouterRegister {
    public static void main(String[] args) throws Exception {
        File classes = new File(args[0]);
        File center = new File(classes, "com/alibaba/android/arouter/core/LogisticsCenter.class");
        List<String> tables = new ArrayList<>();
        // listFiles gives null when the routes directory is absent, so the method is still
        // rewritten but with no register calls.
        File[] files = new File(classes, "com/alibaba/android/arouter/routes").listFiles();
        if (files != null) {
            for (File f : files) {
                String n = f.getName();
                if (n.startsWith("ARouter$$Root$$") || n.startsWith("ARouter$$Providers$$")
                        || n.startsWith("ARouter$$Interceptors$$")) {
                    // Drops the ".class" suffix (6 characters), so "ARouter$$Root$$app.class"
                    // becomes "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
                    tables.add("com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6));
                }
            }
        }
        // Sorting makes the emitted register order the same on every run, whatever order the file
        // system lists.
        Collections.sort(tables);
        ClassReader reader = new ClassReader(Files.readAllBytes(center.toPath()));
        // COMPUTE_MAXS lets ASM work out stack and local sizes, which is why visitMaxs below can
        // pass zeros.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM8, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap")) return mv;
                mv.visitCode();
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, "com/alibaba/android/arouter/core/LogisticsCenter", "registerByPlugin", "Z");
                for (String t : tables) {
                    mv.visitLdcInsn(t);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter", "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                // Returning null means the reader never visits the old body of loadRouterMap, so
                // only the instructions emitted here remain.
                return null;
            }
        }, 0);
        Files.write(center.toPath(), writer.toByteArray());
        System.out.println("ARouter: " + tables.size() + " route tables registered");
    }
}
