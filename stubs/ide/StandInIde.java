package ide;

import com.intellij.core.CoreApplicationEnvironment;
import com.intellij.core.JavaCoreProjectEnvironment;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.pom.PomModel;
import com.intellij.pom.PomModelAspect;
import com.intellij.pom.PomTransaction;
import com.intellij.pom.tree.TreeAspect;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.impl.source.tree.TreeCopyHandler;
import org.jetbrains.kotlin.cli.jvm.compiler.KotlinCoreEnvironment;
import org.jetbrains.kotlin.config.CompilerConfiguration;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for IntelliJ IDEA itself, doing the host's part and no more: it sets up the Java PSI
 * that kotlin-compiler holds, parses a Java file, puts the caret at an offset, runs the action
 * that META-INF/plugin.xml registers and prints the file as the action left it.
 * Usage: StandInIde FILE.java OFFSET
 */
public class StandInIde {
    private static Project project;

    public static void main(String[] args) throws Exception {
        Path path = Paths.get(args[0]);
        PsiFile file = parse(path.getFileName().toString(), new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        registeredAction().actionPerformed(event(file, Integer.parseInt(args[1])));
        System.out.println(file.getText());
    }

    /**
     * Parses Java text into a PSI file, setting up the application and project on the first call.
     */
    public static synchronized PsiFile parse(String name, String text) {
        if (project == null) {
            System.setProperty("idea.home.path", System.getProperty("java.io.tmpdir"));
            Disposable disposable = Disposer.newDisposable();
            CoreApplicationEnvironment app = KotlinCoreEnvironment.Companion
                    .getOrCreateApplicationEnvironmentForProduction(disposable, new CompilerConfiguration());
            CoreApplicationEnvironment.registerApplicationExtensionPoint(TreeCopyHandler.EP_NAME, TreeCopyHandler.class);
            JavaCoreProjectEnvironment environment = new JavaCoreProjectEnvironment(disposable, app);
            KotlinCoreEnvironment.Companion.registerProjectExtensionPoints(environment.getProject().getExtensionArea());
            environment.getProject().registerService(PomModel.class, new TreePomModel());
            project = environment.getProject();
        }
        return PsiFileFactory.getInstance(project).createFileFromText(name, JavaLanguage.INSTANCE, text);
    }

    /**
     * Creates the action that META-INF/plugin.xml registers.
     */
    public static AnAction registeredAction() throws Exception {
        // Only the first action element is read, and each call makes a new instance, whereas
        // IntelliJ registers every action in plugin.xml once by its id.
        Element action = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(StandInIde.class.getResourceAsStream("/META-INF/plugin.xml"))
                .getElementsByTagName("action").item(0);
        return (AnAction) Class.forName(action.getAttribute("class")).getDeclaredConstructor().newInstance();
    }

    /**
     * An action event on the file, with an editor whose caret is at the offset, or no editor when
     * the offset is null.
     */
    public static AnActionEvent event(PsiFile file, Integer offset) {
        Map<DataKey<?>, Object> data = new HashMap<>();
        data.put(LangDataKeys.PSI_FILE, file);
        if (offset != null) {
            Editor editor = () -> () -> offset;
            data.put(PlatformDataKeys.EDITOR, editor);
        }
        return new AnActionEvent(data);
    }

    /**
     * The project's PomModel: runs each PSI change at once and reports changes on the tree.
     */
    private static class TreePomModel extends UserDataHolderBase implements PomModel {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends PomModelAspect> T getModelAspect(Class<T> aspect) {
            // Any aspect class gets a fresh TreeAspect, while IntelliJ's PomModel returns the
            // aspect registered for that class.
            return (T) new TreeAspect();
        }

        @Override
        public void runTransaction(PomTransaction transaction) {
            // The transaction runs with no change events or listeners, unlike IntelliJ's PomModel.
            transaction.run();
        }
    }
}
