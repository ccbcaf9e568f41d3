# Unpacks the AARs into target/classes, jetifies the ones built on the old support library, and makes R with Debian's aapt.
set -e
out=target/generated-sources/r; mkdir -p $out target/classes target/test-classes/com/android/tools
for n in rxlifecycle-components refresh-layout-kernel refresh-header-classics refresh-footer-classics refresh-drawable-paint; do
  c=target/aar-files/$n.aar
  if [ ! -f target/jetified-$n.stamp ] || [ $c -nt target/jetified-$n.stamp ]; then
    [ -f target/jetifier.cp ] || mvn -q -f build/jetifier.xml dependency:build-classpath -Dmdep.outputFile=$PWD/target/jetifier.cp
    java -cp "$(cat target/jetifier.cp)" build/Jetify.java $c target/$n-jetified.aar
    cp target/$n-jetified.aar $c; touch target/jetified-$n.stamp
  fi
done
for f in target/aar-files/*.aar; do n=$(basename $f .aar); rm -rf target/aar/$n; mkdir -p target/aar/$n; unzip -q -o $f -d target/aar/$n; [ -f target/aar/$n/classes.jar ] && unzip -q -o target/aar/$n/classes.jar -d target/classes -x 'META-INF/*' 2>/dev/null || true; done
S=""; P="com.ixdatro.common:com.ixdatro.map.google"
for d in target/aar/*; do if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; fi; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J $out -F target/resources.ap_ --extra-packages $P
# The given src/main/java/.../R.java is kept out of the build; javac would still find it on the
# source path, so the generated R is compiled here and, being newer, is the one javac reads.
javac -nowarn -d target/classes $out/com/telrobex/person/driver/R.java
cat > target/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.telrobex.person.driver
EOP
