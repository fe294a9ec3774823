#!/usr/bin/env bash
# Run by the pom in generate-sources: fetches the androidx AARs and jars below without their POMs' dependencies
# (Maven cannot follow those), unpacks their classes into target/classes, and makes R and the compiled resources
# with Debian's aapt, for the compilers and for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target L=target/libs
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
if [ ! -f $L/done ]; then
  mkdir -p $L target/classes
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><outputDirectory>.</outputDirectory><artifactItems>'
    while read g v t as; do for a in ${as//,/ }; do
      echo "<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type></artifactItem>"
    done; done <<'END'
androidx.activity 1.9.3 aar activity,activity-compose
androidx.annotation 1.4.1 aar annotation-experimental
androidx.annotation 1.8.1 jar annotation-jvm
androidx.arch.core 2.2.0 jar core-common
androidx.arch.core 2.2.0 aar core-runtime
androidx.collection 1.4.4 jar collection-jvm
androidx.compose.animation 1.7.7 aar animation-android,animation-core-android
androidx.compose.foundation 1.7.8 aar foundation-android
androidx.compose.foundation 1.7.7 aar foundation-layout-android
androidx.compose.runtime 1.7.8 aar runtime-android,runtime-saveable-android
androidx.compose.ui 1.7.8 aar ui-android,ui-geometry-android,ui-graphics-android,ui-text-android,ui-unit-android,ui-util-android
androidx.core 1.13.1 aar core,core-ktx
androidx.customview 1.0.0 aar customview-poolingcontainer
androidx.emoji2 1.3.0 aar emoji2
androidx.lifecycle 2.8.7 jar lifecycle-common-jvm
androidx.lifecycle 2.8.7 aar lifecycle-runtime-android,lifecycle-runtime-compose-android,lifecycle-viewmodel-android,lifecycle-viewmodel-savedstate
androidx.savedstate 1.2.1 aar savedstate
androidx.test 1.8.0 aar monitor
androidx.test.espresso 3.7.0 aar espresso-idling-resource
END
    echo '</artifactItems></configuration></plugin></plugins></build></project>'; } > $L/pom.xml
  (cd $L && mvn -q dependency:copy)
  for f in $L/*.jar; do unzip -qo $f -d target/classes; done
  for f in $L/*.aar; do
    d=$L/${f##*/}.d && unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d target/classes; done
    [ -d $d/res ] && find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  done
  touch $L/done
fi
res= pkgs=
for d in $L/*.d; do
  [ -d $d/res ] && res="$res -S $d/res"
  [ -s $d/R.txt ] && pkgs="$pkgs:$(pkg $d/AndroidManifest.xml)"
done
mkdir -p target/stub/res/values target/generated-sources/r target/test-classes/com/android/tools
echo '<manifest package="android"/>' > target/stub/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > target/stub/res/values/a.xml
aapt package -f -x -M target/stub/AndroidManifest.xml -S target/stub/res -F target/stub.apk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -I target/stub.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages ${pkgs#:} 2>&1 | grep -v -e 'entry count inconsistent' -e entryCount || true
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' $T/resources.ap_ \
  $PWD/src/main/AndroidManifest.xml $(pkg src/main/AndroidManifest.xml) > target/test-classes/com/android/tools/test_config.properties
